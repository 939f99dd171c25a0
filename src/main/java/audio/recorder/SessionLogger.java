/*
 * Prefixes log lines with a per-session id, the milliseconds since the logger was created and the
 * current thread name. It writes to FileLog only when the log target's kind is 14. Debug lines are
 * also gated by BuildVars.LOGS_ENABLED, but error lines are not.
 */
package audio.recorder;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicLong;

import org.telegram.messenger.BuildVars;
import org.telegram.messenger.FileLog;

import v7.TimeFormat;

public final class SessionLogger {

    /**
     * Shared by all loggers, so each gets a distinct id starting at 1.
     */
    public static final AtomicLong idCounter = new AtomicLong(1L);
    public final TimeFormat session;
    public final long id = idCounter.getAndIncrement();
    public final long startMs = SystemClock.elapsedRealtime();

    public SessionLogger(TimeFormat session) {
        this.session = session;
    }

    /**
     * Logger 3, writing 120 ms after creation on the main thread, gives AudioRecorder[3] t+120ms
     * [main] followed by the message.
     */
    private String prefix(String message) {
        return "AudioRecorder[" + id + "] t+" + (SystemClock.elapsedRealtime() - startMs) +
                "ms [" + Thread.currentThread().getName() + "] " + message;
    }

    public final void logDebug(String message) {
        if (session.kind == 14) log("AudioRecorderV2 " + prefix(message));
    }

    public final void logError(String message, Throwable error) {
        if (session.kind == 14) log("AudioRecorderV2 " + prefix(message), error);
    }

    private void log(String message) {
        if (BuildVars.LOGS_ENABLED) FileLog.debug(message);
    }

    private void log(String message, Throwable error) {
        FileLog.error(message, error);
    }

}
