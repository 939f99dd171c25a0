package app.cyrimex;

public final class StickerSpan {
}
