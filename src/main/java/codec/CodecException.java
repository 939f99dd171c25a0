package codec;

/**
 * A base64 value that could not be decoded (reason 1) or encoded (reason 2).
 */
public final class CodecException extends IllegalArgumentException {
    public final int reason;

    public CodecException(String message, Throwable cause, int reason) {
        super(message, cause);
        this.reason = reason;
    }
}
