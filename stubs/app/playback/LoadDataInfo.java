// Stand-in for the media library's media load data (type, track format, times).
package app.playback;

public final class LoadDataInfo {
}
