package app.widgets;

public class AnimatedDrawable {
}
