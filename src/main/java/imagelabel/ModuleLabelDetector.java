package imagelabel;

public class ModuleLabelDetector {
}
