package geo;

/** Edges of a latitude/longitude box being grown point by point; west is NaN until the first point. */
public final class BoundsBuilder {
    public double south = Double.POSITIVE_INFINITY;
    public double north = Double.NEGATIVE_INFINITY;
    public double west = Double.NaN;
    public double east = Double.NaN;
}
