package app.widgets;

public class PulseView {
}
