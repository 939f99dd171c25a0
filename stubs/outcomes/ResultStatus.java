// Stands in for androidx.credentials' CreateCredentialException: an error type and message.
package outcomes;

public final class ResultStatus extends RequestRef {
    public ResultStatus(int type, String message) {
        super(type, message);
    }
}
