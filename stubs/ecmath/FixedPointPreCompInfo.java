// Stands in for BouncyCastle's org.bouncycastle.math.ec.FixedPointPreCompInfo: the comb table of a fixed point.
package ecmath;

public class FixedPointPreCompInfo implements PreCompInfo {
    public ECPoint offset;
    public LookupTable lookupTable;
    public int width = -1;
}
