package app.widgets;

public class ScrollContainer {
}
