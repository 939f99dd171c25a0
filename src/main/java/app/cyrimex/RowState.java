package app.cyrimex;

public final class RowState {
}
