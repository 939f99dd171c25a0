package app.telemetry;

public class ValuesView {
}
