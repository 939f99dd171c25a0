package org.telegram.ui;

import android.view.View;
import android.widget.Toast;

import org.telegram.messenger.ResultReceiver;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import app.media.ActionButton;
import stickers.WalletManager;
import org.telegram.ui.Wallet.WalletAccount;
import org.telegram.ui.Wallet.WalletSheet;

/**
 * Result of a wallet login started from a sheet (kind 4): TRUE, the wallet has answered, goes on to
 * the login's accept (walletManager.onLogin), which reports here again; then the buttons come back
 * to life, and the sheet closes on success or shows the error text.
 */
public class LoadingStateCallback implements ResultReceiver {
    public final ActionButton loadingButton;
    public final ActionButton secondaryButton;
    public final View image;
    public final WalletSheet sheet;
    public final ThemeResourcesProvider resourcesProvider;
    public final WalletManager walletManager;
    public final int kind;

    public LoadingStateCallback(ActionButton loadingButton, ActionButton secondaryButton, View image, WalletSheet sheet, ThemeResourcesProvider resourcesProvider, WalletManager walletManager, int kind) {
        this.loadingButton = loadingButton;
        this.secondaryButton = secondaryButton;
        this.image = image;
        this.sheet = sheet;
        this.resourcesProvider = resourcesProvider;
        this.walletManager = walletManager;
        this.kind = kind;
    }

    /** null or TRUE for success, an error text otherwise. */
    @Override
    public void onResult(Object result) {
        if (Boolean.TRUE.equals(result) && walletManager.onLogin != null) {
            walletManager.onLogin.onLogin(WalletAccount.getInstance(walletManager.account).sender, this);
            return;
        }
        loadingButton.setLoading(false);
        secondaryButton.setEnabled(true);
        image.setEnabled(true);
        if (result == null || Boolean.TRUE.equals(result)) {
            sheet.dismiss();
        } else {
            Toast.makeText(image.getContext(), String.valueOf(result), Toast.LENGTH_LONG).show();
        }
    }
}
