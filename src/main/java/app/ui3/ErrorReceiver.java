package app.ui3;

import org.telegram.tgnet.TLRPC;

/** Told on the UI thread that a request failed (TaskRunnable 1). */
public interface ErrorReceiver {
    void onError(TLRPC.TL_error error);
}
