package app.subtitle;

public class SubtitleStreamExtractor {
}
