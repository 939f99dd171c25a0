// Stands in for BouncyCastle's org.bouncycastle.math.ec.PreCompInfo: data precomputed for a point.
package ecmath;

public interface PreCompInfo {
}
