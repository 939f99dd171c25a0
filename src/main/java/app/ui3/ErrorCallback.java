/*
 * Result receiver that stops a button's progress indicator when a request ends with a TL_error
 * result, unless the shared cancelled flag is already true.
 */
package app.ui3;

import java.util.concurrent.atomic.AtomicBoolean;

import app.progress.ButtonProgress;

import org.telegram.messenger.ResultReceiver;
import org.telegram.tgnet.TLRPC;

public final class ErrorCallback implements org.telegram.messenger.ResultReceiver {
    public final int kind;
    /**
     * Shared with the caller; once it is true, the progress indicator is left untouched.
     */
    public final AtomicBoolean cancelled;
    public final ButtonProgress dialog;

    public ErrorCallback(AtomicBoolean atomicBoolean, ButtonProgress buttonProgress, int kind) {
        this.kind = kind;
        this.cancelled = atomicBoolean;
        this.dialog = buttonProgress;
    }

    @Override
    public final void onResult(Object obj) {
        int currentKind = this.kind;
        TLRPC.TL_error error = (TLRPC.TL_error) obj;
        switch (currentKind) {
            case 0:
                if (!this.cancelled.get()) {
                    this.dialog.stop();
                }
                break;
            // Same as kind 0 but tolerates a null progress, which kind 0 would dereference and
            // throw NullPointerException on.
            default:
                if (!this.cancelled.get()) {
                    ButtonProgress progress = this.dialog;
                    if (progress != null) {
                        progress.stop();
                    }
                }
                break;
        }
    }
}
