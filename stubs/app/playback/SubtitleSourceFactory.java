// Stand-in for the media library's media source factory that extracts subtitles with its parser factory.
package app.playback;

import app.format.TrackFormat;
import subtitles.SubtitleParser;

public final class SubtitleSourceFactory {
    public final ParserFactory parserFactory;

    public SubtitleSourceFactory(ParserFactory parserFactory) {
        this.parserFactory = parserFactory;
    }

    public interface ParserFactory {
        boolean supportsFormat(TrackFormat format);

        SubtitleParser createParser(TrackFormat format);
    }
}
