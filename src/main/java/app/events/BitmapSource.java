package app.events;

public interface BitmapSource {
}
