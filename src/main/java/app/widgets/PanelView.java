package app.widgets;

public class PanelView {
}
