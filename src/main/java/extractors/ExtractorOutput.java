package extractors;

public class ExtractorOutput {
}
