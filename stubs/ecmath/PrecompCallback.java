// Stands in for BouncyCastle's org.bouncycastle.math.ec.PreCompCallback.
package ecmath;

public interface PrecompCallback {
    PreCompInfo precompute(PreCompInfo existing);
}
