// Stands in for androidx.credentials' GetCredentialException: an error type and message.
package outcomes;

public class RequestRef extends Exception {
    public final int type;

    public RequestRef(int type, String message) {
        super(message);
        this.type = type;
    }
}
