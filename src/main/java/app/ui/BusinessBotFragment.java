/*
 * On save, sends the connected-bot update with the done button in progress, then hands the error
 * and response to a ResultTask of kind 4 on the UI thread.
 */
package app.ui;

import android.os.Bundle;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_account;

import app.stickers.ResultTask;

/** Connected bot settings; saving updates the connected bot. */
public class BusinessBotFragment extends BusinessSettingsFragment {
    public TL_account.updateConnectedBot request = new TL_account.updateConnectedBot();

    public BusinessBotFragment(Bundle args) {
        super(args);
    }

    public void saveBot() {
        doneButton.setProgress(true);
        // Progress is not stopped here; the UI-thread task receives the outcome.
        ConnectionsManager.getInstance(currentAccount).sendRequest(request, (response, error) ->
                org.telegram.messenger.AndroidUtilities.runOnUIThread(new ResultTask(4, this, error, response)));
    }
}
