// Stands in for the media library's ExtractorOutput: where an extractor declares its tracks and seek map.
package extractors;

public interface ExtractorOutput {
}
