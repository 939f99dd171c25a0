/*
 * Handles a tap on the sign button. Repeat taps are ignored while a sign is running or the shared
 * TransferState is animating. Otherwise it marks the state as in progress, runs refresh, and asks
 * the WalletAccount to authenticate. Every field is only carried forward into the
 * WalletSendCallback that gets the authentication result.
 */
package org.telegram.ui.Wallet;

import android.view.View;

import app.media.ActionButton;
import org.json.JSONObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Sign button of a bot's sign-data dialog: opens the wallet key and signs. */
public final class AccountClickListener implements View.OnClickListener {
    public final int currentAccount;
    public final ActionButton signButton;
    public final String address;
    public final JSONObject request;
    public final TLRPC.User user;
    public final ThemeResourcesProvider resources;
    public final ReceiveRequest refresh;
    public final WalletAccount account;
    public final TransferState state;
    public final ResultListener dialog;
    public final byte[] publicKey;

    public AccountClickListener(int currentAccount, ActionButton signButton, String address, JSONObject request, TLRPC.User user, ThemeResourcesProvider resources, ReceiveRequest refresh, WalletAccount account, TransferState state, ResultListener dialog, byte[] publicKey) {
        this.currentAccount = currentAccount;
        this.signButton = signButton;
        this.address = address;
        this.request = request;
        this.user = user;
        this.resources = resources;
        this.refresh = refresh;
        this.account = account;
        this.state = state;
        this.dialog = dialog;
        this.publicKey = publicKey;
    }

    @Override
    public void onClick(View v) {
        // Returns at once during a running sign or an animation, so quick repeated taps never
        // start a second authentication.
        if (state.inProgress || state.isAnimating()) {
            return;
        }
        // Set before refresh runs, so whatever refresh updates already sees the request as in
        // progress.
        state.inProgress = true;
        refresh.run();
        // The callback gets all eleven values captured at construction, in the same order as this
        // constructor takes them.
        account.authenticate(new WalletSendCallback(currentAccount, signButton, address, request, user, resources, refresh, account, state, dialog, publicKey), false, false);
    }
}
