package app.ui.rows;

public class RowCallback {
}
