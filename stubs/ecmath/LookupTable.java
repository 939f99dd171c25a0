// Stands in for BouncyCastle's org.bouncycastle.math.ec.ECLookupTable.
package ecmath;

public class LookupTable {
    private final ECPoint[] points;

    public LookupTable(ECPoint[] points, int length) {
        this.points = java.util.Arrays.copyOf(points, length);
    }

    public int getSize() {
        return points.length;
    }
}
