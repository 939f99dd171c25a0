// Stands in for the player's queued media period, as analytics see it.
package source;

public final class MediaItem {
    public final MediaPeriodId periodId;

    public MediaItem(MediaPeriodId periodId) {
        this.periodId = periodId;
    }
}
