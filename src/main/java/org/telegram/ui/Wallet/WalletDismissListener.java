/*
 * Opens a FormScreen for a wallet transaction peer's address on top of LaunchActivity's last
 * fragment once a dialog is dismissed.
 */
package org.telegram.ui.Wallet;

import android.content.DialogInterface;

import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.LaunchActivity;

public final class WalletDismissListener implements DialogInterface.OnDismissListener {
    public final int mode;
    public final TL_wallet.WalletTransactionPeer peer;

    public WalletDismissListener(TL_wallet.WalletTransactionPeer walletTransactionPeer, int i) {
        this.mode = i;
        this.peer = walletTransactionPeer;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Mode 0 opens the form with the address only, and every other mode also passes the peer's
        // domain. When there is no last fragment, the dismissal does nothing.
        switch (mode) {
            case 0:
                org.telegram.ui.ActionBar.BaseFragment fragment = LaunchActivity.getLastFragment();
                if (fragment != null) {
                    fragment.presentFragment(new FormScreen(this.peer.address));
                    return;
                }
                return;
            default:
                org.telegram.ui.ActionBar.BaseFragment currentFragment = LaunchActivity.getLastFragment();
                if (currentFragment != null) {
                    FormScreen formScreen = new FormScreen(this.peer.address);
                    formScreen.setDomain(this.peer.domain);
                    currentFragment.presentFragment(formScreen);
                    return;
                }
                return;
        }
    }
}
