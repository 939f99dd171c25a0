// Stands in for media3-session's SessionResult (result code; -4 = permission denied).
package session;

public final class CommandResult {
    public final int resultCode;

    public CommandResult(int resultCode) {
        this.resultCode = resultCode;
    }
}
