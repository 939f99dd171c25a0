// Stands in for the player's default SubtitleParser.parseToLegacySubtitle: every cue group of the data.
package parsing;

import java.util.ArrayList;

import subtitles.LegacySubtitle;
import subtitles.OutputOptions;
import subtitles.SubtitleParser;

public final class InterpolatorUtils {
    public static LegacySubtitle toLegacySubtitle(SubtitleParser parser, byte[] data, int length) {
        ArrayList<Object> cues = new ArrayList<>();
        parser.parse(data, 0, length, OutputOptions.ALL, cues::add);
        return new LegacySubtitle(cues);
    }
}
