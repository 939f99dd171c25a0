package app.extractor;

public interface ExtractorFactory {
}
