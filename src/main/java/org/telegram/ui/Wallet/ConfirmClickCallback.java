/*
 * Reacts to a yes/no answer for a progress dialog. If the dialog is still open and not busy, and
 * either the answer is true or loadingFlags[0] is set, it disables both buttons and puts one of
 * them into a loading state. It then passes the answer to the request sender, with a
 * SendResultCallback that gets the same buttons, listener, flag arrays, theme and dialog.
 */
package org.telegram.ui.Wallet;

import app.media.ActionButton;
import org.telegram.messenger.ResultReceiver;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

public final class ConfirmClickCallback implements ResultReceiver {

    @Override
    public final void onResult(Object o) {
        Boolean boolVal = (Boolean) o;
        ProgressDialogState node = this.dialog;
        // A result that arrives after the dialog closed, or while it is busy, is dropped without
        // touching the buttons.
        if (!node.closed && !node.busy) {
            boolean b = boolVal;
            boolean b2 = this.loadingFlags[0];
            // A false answer goes ahead only when loadingFlags[0] is already true; otherwise
            // nothing happens.
            if (b || b2) {
                ActionButton button = this.positiveButton;
                button.setEnabled(false);
                ActionButton button2 = this.negativeButton;
                button2.setEnabled(false);
                // True puts the spinner on negativeButton and false puts it on positiveButton,
                // after both buttons have been disabled.
                boolean b3 = boolVal;
                (b3 ? button2 : button).setLoading(true);
                this.requester.send(this.dialog, boolVal, new SendResultCallback(this.positiveButton, this.negativeButton, this.callback, this.resultFlags, this.theme, this.dialog, this.loadingFlags));
            }
        }
        return;
    }

    /**
     * The array is shared by reference, so SendResultCallback reads and writes the same element 0
     * that was checked here.
     */
    public final boolean[] loadingFlags;
    public final ProgressDialogState dialog;
    public final ActionButton negativeButton;
    public final ActionButton positiveButton;
    public final RequestSender requester;
    public final ResultListener callback;
    public final boolean[] resultFlags;
    public final ThemeResourcesProvider theme;

    public ConfirmClickCallback(final ProgressDialogState dialog, final boolean[] loadingFlags, final ActionButton positiveButton, final ActionButton negativeButton, final RequestSender requestSender, final ResultListener resultConsumer, final boolean[] flags, final ThemeResourcesProvider resourceProvider) {
        super();
        this.dialog = dialog;
        this.loadingFlags = loadingFlags;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.requester = requestSender;
        this.callback = resultConsumer;
        this.resultFlags = flags;
        this.theme = resourceProvider;
    }


}
