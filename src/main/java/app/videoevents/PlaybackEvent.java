package app.videoevents;

public class PlaybackEvent {
}
