package app.stickers;

public class SpanSizeHelper {
}
