package subtitles;

public class LegacySubtitle {
}
