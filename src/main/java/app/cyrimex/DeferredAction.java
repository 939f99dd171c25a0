/*
 * Runnable that runs one deferred step against a TimeFormat screen, chosen by kind. The steps are:
 * close it and report the outcome to its pending callback, offer an activation dialog, sync the
 * send button, or refresh. The owner's pendingCallback is one-shot: it is invoked once and then
 * cleared, so a second run of the same kind does not report again.
 */
package app.cyrimex;

import app.dialogs.ConfirmDialog;
import org.telegram.messenger.UserConfigStore;
import org.telegram.ui.PendingCallback;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final TimeFormat target;

    public DeferredAction(TimeFormat owner, int kind) {
        this.kind = kind;
        this.target = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                TimeFormat owner = this.target;
                // Kind 0 closes with the first flag true and reports false; kind 1 closes with it
                // false and reports true.
                owner.close(true, 2147483646, 0, 0L, false);
                PendingCallback callback = owner.pendingCallback;
                if (callback != null) {
                    callback.onComplete(false);
                    owner.pendingCallback = null;
                }
                return;
            case 1:
                TimeFormat owner2 = this.target;
                owner2.close(false, 0, 0, 0L, false);
                PendingCallback callback2 = owner2.pendingCallback;
                if (callback2 != null) {
                    callback2.onComplete(true);
                    owner2.pendingCallback = null;
                }
                return;
            case 2:
                TimeFormat owner3 = this.target;
                // The dialog is shown only when the account is not activated; otherwise this kind
                // does nothing.
                if (!UserConfigStore.getInstance(owner3.currentAccount).isActivated()) {
                    ConfirmDialog confirmDialog = new ConfirmDialog(owner3.fragment.owner, owner3.getContext(), owner3.currentAccount, 43, true);
                    confirmDialog.show();
                    return;
                }
                return;
            case 3:
                TimeFormat owner4 = this.target;
                SendPanel sendPanel = owner4.sendPanel;
                if (sendPanel != null) {
                    // Without a send panel this kind does nothing.
                    sendPanel.setSendEnabled(owner4.pageEditor.canSend());
                    return;
                }
                return;
            // Any kind other than 0 to 3 refreshes the owner.
            default:
                this.target.refresh();
                return;
        }
    }
}
