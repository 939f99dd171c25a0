// Stands in for the player's legacy subtitle: all parsed cue groups of a file.
package subtitles;

import java.util.List;

public final class LegacySubtitle {
    public final List<Object> cues;

    public LegacySubtitle(List<Object> cues) {
        this.cues = cues;
    }
}
