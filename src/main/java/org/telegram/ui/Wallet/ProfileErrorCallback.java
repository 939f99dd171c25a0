/*
 * Reads from the server's answer whether the account has a 2FA password. On the UI thread it
 * stores that in the home fragment and refreshes its list. Any other response type, including an
 * error, is ignored, and passwordLoaded then keeps its old value.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ResponseCallback;
import org.telegram.tgnet.tl.TL_account;

/** Kind 7: whether the account has a 2FA password decides if the protect card is shown. */
public final class ProfileErrorCallback implements ResponseCallback {
    public final WalletHomeFragment fragment;
    public final int kind;

    public ProfileErrorCallback(WalletHomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onResult(Object response, Object error) {
        if (!(response instanceof TL_account.Password)) {
            return;
        }
        // Read before posting, so only the boolean is handed to the UI-thread lambda.
        boolean hasPassword = ((TL_account.Password) response).has_password;
        AndroidUtilities.runOnUIThread(() -> {
            fragment.passwordLoaded = true;
            fragment.hasPassword = hasPassword;
            // If the list is not built yet, the flags are still stored on the fragment and only
            // the refresh is skipped.
            if (fragment.listView != null) {
                fragment.listView.adapter.update(true);
            }
        });
    }
}
