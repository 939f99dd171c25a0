/*
 * Holds both buttons, the dialog and shared one-element flag arrays of a request dialog. onResult
 * restores both buttons in every case before it branches on the error.
 */
package org.telegram.ui.Wallet;

import app.media.ActionButton;
import org.telegram.messenger.ResultReceiver;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.AlertHelper;

/**
 * End of an answer to a TON Connect request: the buttons come back, an error is shown, success
 * closes the dialog. onChoice records whether declining was confirmed.
 */
public final class SendResultCallback implements ResultReceiver {
    public final ActionButton positiveButton;
    public final ActionButton negativeButton;
    public final ResultListener dialog;
    /**
     * One-element array shared with the creator; index 0 becomes true only on a successful answer.
     */
    public final boolean[] resultFlags;
    public final ThemeResourcesProvider resourcesProvider;
    public final ProgressDialogState state;
    /**
     * One-element array whose index 0 is written by onChoice.
     */
    public final boolean[] loadingFlags;

    public SendResultCallback(ActionButton positiveButton, ActionButton negativeButton, ResultListener dialog, boolean[] resultFlags, ThemeResourcesProvider resourcesProvider, ProgressDialogState state, boolean[] loadingFlags) {
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.dialog = dialog;
        this.resultFlags = resultFlags;
        this.resourcesProvider = resourcesProvider;
        this.state = state;
        this.loadingFlags = loadingFlags;
    }

    public final void onChoice(Boolean value) {
        // The Boolean is unboxed, so a null value throws NullPointerException.
        loadingFlags[0] = value;
    }

    @Override
    public void onResult(Object error) {
        // Loading stops and both buttons are enabled again before the outcome is checked, so the
        // user can act again after an error.
        positiveButton.setLoading(false);
        negativeButton.setLoading(false);
        positiveButton.setEnabled(true);
        negativeButton.setEnabled(true);
        // A non-null error is cast to String and shown inside the dialog, which stays open.
        if (error != null) {
            AlertHelper.showError((String) error, dialog.containerView, resourcesProvider);
            return;
        }
        // The flag is set before dismiss, so anything run on dismissal already sees the success.
        resultFlags[0] = true;
        dialog.dismiss();
    }
}
