// Stands in for the QR decoder's base reader exception (ZXing's ReaderException).
package errors;

public abstract class ReaderError extends Exception {
    // Off: the shared instances are thrown, without a stack trace.
    public static boolean withStackTrace;

    public ReaderError() {
        super(null, null, withStackTrace, withStackTrace);
    }
}
