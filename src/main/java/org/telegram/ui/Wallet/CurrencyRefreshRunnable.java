/*
 * Runs one of three UI refreshes chosen by kind, with four untyped arguments whose types depend on
 * that kind. Kind 10 syncs two ActionButtons with a TransferState and a countdown, and 11 hands
 * off to WalletHomeFragment.fillCurrencyList. Any other kind updates a RadioCell's subtext from
 * the wallet's currency state and fires a one-time callback. The casts in run are the only type
 * check, so arguments in the wrong order fail with ClassCastException.
 */
package org.telegram.ui.Wallet;

import android.widget.LinearLayout;

import app.media.ActionButton;
import org.telegram.ui.ActionBar.RadioCell;
import org.telegram.ui.Components.BottomSheetBuilder;

/**
 * Kind 10 updates the buttons of the accounts dialog, kind 11 refills the currency list, kind 12
 * shows the chosen currency in the menu once the rates are known.
 */
public final class CurrencyRefreshRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public CurrencyRefreshRunnable(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10: {
                TransferState state = (TransferState) first;
                ActionButton change = (ActionButton) second;
                int[] remaining = (int[]) third;
                ActionButton share = (ActionButton) fourth;
                change.setLoading(state.inProgress);
                // change stays disabled while a request runs or while remaining[0] is above zero,
                // while share waits only for the request.
                change.setEnabled(!state.inProgress && remaining[0] <= 0);
                share.setEnabled(!state.inProgress);
                break;
            }
            case 11:
                WalletHomeFragment.fillCurrencyList((WalletHomeFragment) first, (LinearLayout) second, (WalletAccount) third, (BottomSheetBuilder) fourth);
                break;
            default: {
                WalletAccount wallet = (WalletAccount) first;
                boolean[] ratesLoaded = (boolean[]) second;
                CharSequence title = wallet.currencyState.getTitle();
                // A null title leaves the previous subtext in place.
                if (title != null) {
                    ((RadioCell) third).setSubtext(title);
                }
                // ratesLoaded is shared between runs, so fourth runs at most once, on the first
                // run that finds non-null rates, however often this runnable is posted.
                if (!ratesLoaded[0] && wallet.currencyState.getRates() != null) {
                    ratesLoaded[0] = true;
                    ((Runnable) fourth).run();
                }
                break;
            }
        }
    }
}
