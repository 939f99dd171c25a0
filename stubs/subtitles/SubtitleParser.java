// Stands in for the player's SubtitleParser.
package subtitles;

import app.events.Consumer;

public interface SubtitleParser {
    void parse(byte[] data, int offset, int length, OutputOptions options, Consumer output);

    LegacySubtitle parseToLegacySubtitle(int offset, int length, byte[] data);

    int getCueReplacementBehavior();

    void reset();
}
