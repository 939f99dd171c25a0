/*
 * On save, sends the connected-bot update for the recipients with the done button in progress; the
 * error and response go to a ResultTask of kind 9 on the UI thread.
 */
package app.ui;

import android.os.Bundle;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_account;

import app.stickers.ResultTask;

/** Bot recipients settings; saving updates the connected bot's recipients. */
public class BusinessBotFragment2 extends BusinessSettingsFragment {
    public TL_account.updateConnectedBot request = new TL_account.updateConnectedBot();

    public BusinessBotFragment2(Bundle args) {
        super(args);
    }

    public void saveBotSettings() {
        doneButton.setProgress(true);
        // Progress is not stopped here; the outcome is left to the UI-thread task.
        ConnectionsManager.getInstance(currentAccount).sendRequest(request, (response, error) ->
                org.telegram.messenger.AndroidUtilities.runOnUIThread(new ResultTask(9, this, error, response)));
    }
}
