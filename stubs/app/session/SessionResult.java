// Stand-in for the media session library's SessionResult: a result code (0 = success) and when it came.
package app.session;

public final class SessionResult {
    public static final int RESULT_SUCCESS = 0;
    public final int resultCode;
    public final long completionTimeMs;

    public SessionResult(int resultCode) {
        this.resultCode = resultCode;
        this.completionTimeMs = android.os.SystemClock.elapsedRealtime();
    }
}
