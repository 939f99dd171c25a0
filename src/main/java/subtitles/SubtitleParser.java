package subtitles;

public interface SubtitleParser {
}
