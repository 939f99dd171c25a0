package app.telemetry;

public class MapEntryIterator {
}
