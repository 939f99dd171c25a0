package imagelabel;

public class LabelDetector {
}
