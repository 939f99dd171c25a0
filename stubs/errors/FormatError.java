// Stands in for the QR decoder's format exception (ZXing's FormatException).
package errors;

public final class FormatError extends ReaderError {
    public static final FormatError instance = new FormatError();

    public static FormatError getInstance() {
        return withStackTrace ? new FormatError() : instance;
    }
}
