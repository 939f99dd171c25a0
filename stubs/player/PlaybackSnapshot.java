// Stands in for the player's playback info: timeline, playing period and positions.
package player;

import media.ContentTimeline;
import source.MediaPeriodId;

public final class PlaybackSnapshot {
    public ContentTimeline timeline = new ContentTimeline();
    public MediaPeriodId periodId;
    public long requestedPositionUs;
    public long discontinuityStartUs;
}
