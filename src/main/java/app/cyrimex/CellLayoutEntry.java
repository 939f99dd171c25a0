package app.cyrimex;

public final class CellLayoutEntry {
}
