/*
 * Deferred action bound to a Context. Kinds 0 and 1 show the same localized message through
 * ClipboardHelper. Any other kind constructs a WalletInitializer on the application context with
 * the wallet card QR drawable and a WalletBackgroundTask. The new initializer is not stored.
 */
package org.telegram.ui.Wallet;

import android.content.Context;

import org.telegram.messenger.LocaleController;

import ru.koddela.telegram.demo.R;
import util.ClipboardHelper;

public final class WalletToastRunnable implements Runnable {
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ClipboardHelper.show(this.context, LocaleController.getString(2131744129, null), false);
                return;
            }
            case 1: {
                ClipboardHelper.show(this.context, LocaleController.getString(2131744129, null), false);
                return;
            }
            default: {
                // The application context is passed on, not the one this runnable holds.
                new WalletInitializer(this.context.getApplicationContext(), R.drawable.wallet_card_qr, 46, new WalletBackgroundTask(1));
                return;
            }
        }
    }

    public final Context context;

    public WalletToastRunnable(Context context, int i) {
        this.kind = i;
        this.context = context;
    }
}
