package imagelabel;

public class DynamiteLabelDetector {
}
