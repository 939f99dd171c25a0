// Stands in for BouncyCastle's org.bouncycastle.math.ec.ECCurve (wraps it).
package ecmath;

import java.math.BigInteger;

public class ECCurve {
    public final org.bouncycastle.math.ec.ECCurve curve;
    public final BigInteger order;

    public ECCurve(org.bouncycastle.math.ec.ECCurve curve) {
        this.curve = curve;
        this.order = curve.getOrder();
    }

    public int getFieldSize() {
        return curve.getFieldSize();
    }

    /** Brings points[off, off + len) to affine form in place; iso (a z scaling) is not used here. */
    public void normalizeAll(ECPoint[] points, int off, int len, Object iso) {
        org.bouncycastle.math.ec.ECPoint[] raw = new org.bouncycastle.math.ec.ECPoint[len];
        for (int i = 0; i < len; i++) raw[i] = points[off + i].point;
        curve.normalizeAll(raw, 0, len, null);
        for (int i = 0; i < len; i++) points[off + i] = new ECPoint(raw[i]);
    }

    public LookupTable createLookupTable(ECPoint[] points, int len) {
        return new LookupTable(points, len);
    }
}
