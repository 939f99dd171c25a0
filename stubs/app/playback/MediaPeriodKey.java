// Stand-in for the media library's media period id.
package app.playback;

public final class MediaPeriodKey {
}
