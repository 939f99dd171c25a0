package app.media;

public interface PlaybackCallbacks {
}
