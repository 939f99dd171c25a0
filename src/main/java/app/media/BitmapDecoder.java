package app.media;

public interface BitmapDecoder {
}
