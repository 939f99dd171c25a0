package app.events;

public interface BitmapLoader {
}
