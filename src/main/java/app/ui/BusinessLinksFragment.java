/*
 * Saves the pending link edit. With nothing pending the screen just closes; otherwise the request
 * is sent and onSaveResponse, on the UI thread, stops the progress. It then shows any error and
 * keeps the screen open, or clears the changed flag and closes.
 */
package app.ui;

import android.os.Bundle;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.AlertHelper;

/** Business chat links; saving edits the link being changed. */
public class BusinessLinksFragment extends BusinessSettingsFragment {
    public TLObject pending;

    public BusinessLinksFragment(Bundle args) {
        super(args);
    }

    public void saveLinks() {
        // Null means no edit was made, so no request goes out and no progress is shown.
        if (pending == null) {
            finishFragment();
            return;
        }
        doneButton.setProgress(true);
        getConnectionsManager().sendRequest(pending, (response, error) ->
                org.telegram.messenger.AndroidUtilities.runOnUIThread(() -> onSaveResponse(this, error, response)));
    }

    public static void onSaveResponse(BusinessLinksFragment fragment, TLRPC.TL_error error, TLObject response) {
        fragment.doneButton.setProgress(false);
        // On error, changed stays set and the screen stays open.
        if (error != null) {
            AlertHelper.showError(error);
            return;
        }
        fragment.changed = false;
        fragment.finishFragment();
    }
}
