// Stands in for androidx.core's posted "typeface request failed" call of a font request.
package dispatch;

import typeface.FontCallback;

public final class FailureNotifier implements Runnable {
    public final FontCallback callback;
    public final int reason;

    public FailureNotifier(FontCallback callback, int reason) {
        this.callback = callback;
        this.reason = reason;
    }

    @Override
    public void run() {
        callback.onTypefaceRequestFailed(reason);
    }
}
