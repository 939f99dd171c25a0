package app.widgets;

public class ToggleView {
}
