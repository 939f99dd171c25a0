package app.media;

public class AnimatedFloat {
}
