// Stand-in for the Firebase encoders' EncodingException: an object could not be encoded.
package app.encoding;

public class EncodingException extends RuntimeException {
    public EncodingException(String message, Throwable cause) {
        super(message, cause);
    }
}
