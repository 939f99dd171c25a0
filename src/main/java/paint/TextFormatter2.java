package paint;

import android.os.Handler;
import android.os.Looper;

/**
 * Formats the paint editor's text layer after edits settle: one pending pass at a time, run on
 * the UI thread.
 */
public final class TextFormatter2 {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable format;
    public FormatTask pendingTask;

    public TextFormatter2(Runnable format) {
        this.format = format;
    }

    public void postRunnable(Runnable task, long delayMs) {
        handler.postDelayed(task, delayMs);
    }

    public void cancelRunnable(Runnable task) {
        handler.removeCallbacks(task);
    }
}
