package app.playback;

public class SubtitleSourceFactory {
}
