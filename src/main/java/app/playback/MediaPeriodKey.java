package app.playback;

public class MediaPeriodKey {
}
