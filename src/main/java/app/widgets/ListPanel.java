package app.widgets;

public class ListPanel {
}
