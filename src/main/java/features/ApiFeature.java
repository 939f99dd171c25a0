package features;

public class ApiFeature {
}
