// Stands in for the payment SDK's authentication exception.
package tokens;

public final class TokenException extends Exception {
    public TokenException(String message, Throwable cause) {
        super(message, cause);
    }
}
