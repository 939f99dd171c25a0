package app.imaging;

/**
 * Which bitmap sizes a decoder must shrink: a side longer than maxSide, or an even side when
 * oddOnly (some encoders want odd sizes) needs adjusting.
 */
public final class DimensionFilter {
    public final int maxSide;
    public final boolean oddOnly;

    public DimensionFilter(int maxSide, boolean oddOnly) {
        this.maxSide = maxSide;
        this.oddOnly = oddOnly;
    }

    public boolean needsAdjust(int side) {
        return (maxSide > 0 && side > maxSide) || (oddOnly && side % 2 == 0);
    }
}
