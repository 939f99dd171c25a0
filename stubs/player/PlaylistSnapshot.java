// Stands in for the player's playlist timeline: one child timeline per media holder.
package player;

import media.ContentTimeline;
import media.PeriodInfo;

public final class PlaylistSnapshot extends ContentTimeline {
    public final ContentTimeline[] timelines;

    public PlaylistSnapshot(ContentTimeline[] timelines) {
        this.timelines = timelines;
        for (ContentTimeline timeline : timelines) periods.addAll(timeline.periods);
    }
}
