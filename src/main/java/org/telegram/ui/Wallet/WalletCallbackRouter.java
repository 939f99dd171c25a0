/*
 * Passes a result to WalletHostFragment according to kind. Kind 0 hands it to handleReceiver as a
 * ResultReceiver, kind 1 treats it as an error text, and any other kind casts it to Boolean for
 * handleBoolean. A result of the wrong type throws ClassCastException.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.ResultReceiver;
import org.telegram.ui.Components.Bulletin;
import org.telegram.ui.Components.AlertHelper;

import ru.koddela.telegram.demo.R;

public final class WalletCallbackRouter implements ResultReceiver {
    public final WalletHostFragment owner;
    public final int kind;

    public WalletCallbackRouter(WalletHostFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onResult(Object result) {
        switch (kind) {
            case 0 -> WalletHostFragment.handleReceiver(owner, (ResultReceiver) result);
            case 1 -> {
                String text = (String) result;
                // A null text means success: a five-second bulletin is shown and the status view
                // is marked pending. A non-null text is shown as an error.
                if (text != null) {
                    AlertHelper.of(owner).showError(text, false);
                } else {
                    Bulletin builder = AlertHelper.of(owner).createSimpleBulletin(R.raw.contact_check, LocaleController.getString(2131743121, null), LocaleController.getString(2131743119, null));
                    builder.duration = 5000;
                    builder.show();
                    owner.host.statusView.setPending(true);
                }
            }
            default -> WalletHostFragment.handleBoolean(owner, (Boolean) result);
        }
    }
}
