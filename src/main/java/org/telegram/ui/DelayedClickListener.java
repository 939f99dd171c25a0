/*
 * One click listener serves several actions, chosen by kind, and casts target and argument to
 * whatever that kind needs. Kinds 11 and 12 dismiss a dialog first, then run their action 200 ms
 * later on the UI thread. Any other kind, not only 13, shows the currency menu anchored at the
 * clicked view.
 */
package org.telegram.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Wallet.WalletHomeFragment;

/**
 * Click that closes a sheet first and acts once it is gone: kind 11 opens the transfer of an NFT,
 * 12 sends a transaction again, 13 opens the wallet menu at the tapped button.
 */
public class DelayedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object argument;

    public DelayedClickListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 11: {
                ((Dialog) target).dismiss();
                AndroidUtilities.runOnUIThread(() -> {
                    // The fragment is looked up when the delay ends, not at click time. If there
                    // is none by then, nothing opens.
                    BaseFragment fragment = LaunchActivity.getLastFragment();
                    if (fragment != null) {
                        fragment.presentFragment(new WalletTransferFragment(argument));
                    }
                }, 200);
                break;
            }
            case 12: {
                // The sheet arrives in a one-element array whose slot may be null. Dismissal is
                // skipped in that case, but the target runnable still runs after 200 ms.
                Dialog[] sheet = (Dialog[]) argument;
                if (sheet[0] != null) {
                    sheet[0].dismiss();
                }
                AndroidUtilities.runOnUIThread((Runnable) target, 200);
                break;
            }
            default:
                WalletHomeFragment.showCurrencyMenu((WalletHomeFragment) target, (Context) argument, view);
                break;
        }
    }
}
