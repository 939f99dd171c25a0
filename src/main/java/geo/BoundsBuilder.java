package geo;

public class BoundsBuilder {
}
