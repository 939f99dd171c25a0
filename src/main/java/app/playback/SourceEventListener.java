package app.playback;

public class SourceEventListener {
}
