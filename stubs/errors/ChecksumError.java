// Stands in for the QR decoder's checksum exception (ZXing's ChecksumException).
package errors;

public final class ChecksumError extends ReaderError {
    public static final ChecksumError instance = new ChecksumError();
}
