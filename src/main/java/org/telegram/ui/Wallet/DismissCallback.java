/*
 * On dismissal of a bot wallet dialog, marks state dismissed and closed, cancels its queued UI
 * task, runs cleanup once and tells the delegate that the flow ended.
 */
package org.telegram.ui.Wallet;

import android.content.DialogInterface;

import org.telegram.messenger.AndroidUtilities;

/** Kind 0: a bot wallet dialog was dismissed; its state stops its work and an unanswered request ends. */
public final class DismissCallback implements DialogInterface.OnDismissListener {
    public final TransferState state;
    public final int kind;

    public DismissCallback(TransferState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        state.dismissed = true;
        state.closed = true;
        if (state.task != null) {
            AndroidUtilities.cancelRunOnUIThread(state.task);
        }
        if (state.cleanup != null) {
            state.cleanup.run();
            // Cleared after running, so a second dismiss does not run it again.
            state.cleanup = null;
        }
        // If another path already set completed, onComplete is not called again here.
        if (!state.completed) {
            state.completed = true;
            state.delegate.onComplete();
        }
    }
}
