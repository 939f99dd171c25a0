// Stand-in for the media library's media load data (type, track format, times).
package app.playback;

import app.format.TrackFormat;

public final class LoadDataInfo {
    public final int dataType;
    public final int trackType;
    public final TrackFormat trackFormat;
    public final long mediaStartTimeMs;
    public final long mediaEndTimeMs;

    public LoadDataInfo(int dataType, int trackType, TrackFormat trackFormat, long mediaStartTimeMs, long mediaEndTimeMs) {
        this.dataType = dataType;
        this.trackType = trackType;
        this.trackFormat = trackFormat;
        this.mediaStartTimeMs = mediaStartTimeMs;
        this.mediaEndTimeMs = mediaEndTimeMs;
    }
}
