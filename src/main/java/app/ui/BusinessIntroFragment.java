/*
 * Builds the base screen, then creates a blank header view alongside it. On save, sends the intro
 * update and keeps the done button in progress until the answer arrives on the UI thread; the
 * screen closes only on success.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_account;

/** Business intro settings; the header shows the intro preview. */
public class BusinessIntroFragment extends BusinessSettingsFragment {
    public View headerView;
    /**
     * One request object, sent as it stands on each save.
     */
    public TL_account.updateBusinessIntro request = new TL_account.updateBusinessIntro();

    public BusinessIntroFragment(Bundle args) {
        super(args);
    }

    @Override
    public View createView(Context context) {
        // The base screen is built first, so the returned view is the base one.
        View view = super.createView(context);
        headerView = new View(context);
        return view;
    }

    public void saveIntro() {
        doneButton.setProgress(true);
        ConnectionsManager.getInstance(currentAccount).sendRequest(request, (response, error) ->
                org.telegram.messenger.AndroidUtilities.runOnUIThread(() -> {
                    doneButton.setProgress(false);
                    // An error stops only the progress and leaves the screen open.
                    if (error == null) {
                        finishFragment();
                    }
                }));
    }
}
