package app.widgets;

public class ScrollHost {
}
