// Stands in for the QR decoder's Reed-Solomon failure (ZXing's ReedSolomonException).
package gf;

public final class CorrectionFailure extends Exception {
    public CorrectionFailure(String message) {
        super(message);
    }
}
