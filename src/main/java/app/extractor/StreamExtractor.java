package app.extractor;

public class StreamExtractor {
}
