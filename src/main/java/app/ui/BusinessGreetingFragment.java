/*
 * On save, sends editedData, or a fresh empty update when none was set, with the done button in
 * progress; the answer goes to a ResultTask of kind 5 on the UI thread. Scrolling the list is
 * passed on to updateLayout.
 */
package app.ui;

import android.os.Bundle;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_account;

import app.stickers.ResultTask;

/** Greeting message settings; editedData is the greeting to save. */
public class BusinessGreetingFragment extends BusinessSettingsFragment {
    public TL_account.updateBusinessGreetingMessage editedData;

    public BusinessGreetingFragment(Bundle args) {
        super(args);
    }

    public static void onListScrolled(BusinessGreetingFragment fragment) {
        fragment.updateLayout();
    }

    public void saveGreeting() {
        // A null editedData still sends a request, a new default one, rather than skipping the
        // save.
        TL_account.updateBusinessGreetingMessage request = editedData != null ? editedData : new TL_account.updateBusinessGreetingMessage();
        doneButton.setProgress(true);
        ConnectionsManager.getInstance(currentAccount).sendRequest(request, (response, error) ->
                org.telegram.messenger.AndroidUtilities.runOnUIThread(new ResultTask(5, this, error, response)));
    }
}
