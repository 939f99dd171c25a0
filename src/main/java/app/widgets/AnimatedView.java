package app.widgets;

public class AnimatedView {
}
