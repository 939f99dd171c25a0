package app.widgets;

public class AnimationHolder {
}
