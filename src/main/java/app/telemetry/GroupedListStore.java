package app.telemetry;

public class GroupedListStore {
}
