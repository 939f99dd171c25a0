// Stands in for BouncyCastle's org.bouncycastle.math.ec.ECPoint (wraps it).
package ecmath;

public class ECPoint {
    public final org.bouncycastle.math.ec.ECPoint point;
    public final int coordinateSystem;

    public ECPoint(org.bouncycastle.math.ec.ECPoint point) {
        this.point = point;
        this.coordinateSystem = point.getCurve().getCoordinateSystem();
    }

    public ECPoint add(ECPoint other) {
        return new ECPoint(point.add(other.point));
    }

    public ECPoint negate() {
        return new ECPoint(point.negate());
    }

    public ECPoint timesPow2(int e) {
        return new ECPoint(point.timesPow2(e));
    }

    public boolean isInfinity() {
        return point.isInfinity();
    }
}
