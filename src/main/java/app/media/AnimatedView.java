package app.media;

public class AnimatedView {
}
