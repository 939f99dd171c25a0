// Stands in for media3-session's SessionResult (result code; -4 = permission denied).
package session;

public final class CommandResult {
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_ERROR_PERMISSION_DENIED = -4;

    public final int resultCode;

    public CommandResult(int resultCode) {
        this.resultCode = resultCode;
    }
}
