package app.fallback;

public class UnknownFormatExtractor {
}
