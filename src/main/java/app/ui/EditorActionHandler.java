package app.ui;

public class EditorActionHandler {
}
