package app.imaging;

public interface BitmapProcessor {
}
