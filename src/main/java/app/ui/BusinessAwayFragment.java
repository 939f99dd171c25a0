/*
 * On save, sends the prepared away-message request and keeps the done button in progress until the
 * answer returns on the UI thread. Success closes the screen; an error only stops the progress.
 */
package app.ui;

import android.os.Bundle;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_account;

/** Away message settings; saving sends the away message. */
public class BusinessAwayFragment extends BusinessSettingsFragment {
    /**
     * Created once with the fragment, so each save sends this same object as it stands.
     */
    public TL_account.updateBusinessAwayMessage pending = new TL_account.updateBusinessAwayMessage();

    public BusinessAwayFragment(Bundle args) {
        super(args);
    }

    public void saveAway() {
        doneButton.setProgress(true);
        ConnectionsManager.getInstance(currentAccount).sendRequest(pending, (response, error) ->
                org.telegram.messenger.AndroidUtilities.runOnUIThread(() -> {
                    doneButton.setProgress(false);
                    // On error the screen stays open with its edits in place.
                    if (error == null) {
                        finishFragment();
                    }
                }));
    }
}
