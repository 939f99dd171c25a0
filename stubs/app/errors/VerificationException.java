// Stand-in for Firebase phone number verification's exception: a status code and a message.
package app.errors;

public class VerificationException extends Exception {
    public final int code;

    public VerificationException(int code, String message) {
        super(message);
        this.code = code;
    }
}
