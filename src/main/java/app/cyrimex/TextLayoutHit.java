package app.cyrimex;

public final class TextLayoutHit {
}
