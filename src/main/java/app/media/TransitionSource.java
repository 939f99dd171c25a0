package app.media;

public class TransitionSource {
}
