/*
 * Polls a progress dialog's state until the dialog can close. While flag[0] is false and the owner
 * is active, it reposts itself on the UI thread every 1000 ms; once the owner is inactive, it
 * dismisses the dialog. Setting flag[0] to true stops the polling without a dismiss. Both modes
 * run the same steps.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.AndroidUtilities;

public final class DismissRunnable implements Runnable {
    public final int mode;
    /**
     * One-element array shared with the creator, which can end the polling by setting its element
     * to true.
     */
    public final boolean[] flag;
    public final ProgressDialogState owner;
    public final ResultListener dialog;

    public DismissRunnable(boolean[] flag, ProgressDialogState owner, ResultListener dialog, int mode) {
        this.mode = mode;
        this.flag = flag;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                boolean done = this.flag[0];
                if (!done) {
                    ProgressDialogState state = this.owner;
                    if (state.active) {
                        // Reposts this same instance, so each retry reads the current flag and
                        // state.
                        AndroidUtilities.runOnUIThread(this, 1000L);
                    } else {
                        this.dialog.dismiss();
                    }
                }
                return;
            }
            default: {
                boolean done = this.flag[0];
                if (!done) {
                    ProgressDialogState state = this.owner;
                    if (state.active) {
                        AndroidUtilities.runOnUIThread(this, 1000L);
                    } else {
                        this.dialog.dismiss();
                    }
                }
                return;
            }
        }
    }
}
