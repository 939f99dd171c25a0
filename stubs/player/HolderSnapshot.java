// Stands in for the player's media source holder: the timeline its source last reported.
package player;

import media.ContentTimeline;

public final class HolderSnapshot {
    public ContentTimeline timeline = new ContentTimeline();
}
