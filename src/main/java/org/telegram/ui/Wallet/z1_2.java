package org.telegram.ui.Wallet;

import app.stars.BalanceProvider;

import org.telegram.messenger.ValueReceiver;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.AlertDialog;

/**
 * UI end of a request on a saved gift that is paid from a balance: the progress closes, a balance
 * that changed is loaded again, and the tracker gets the answer (null when the request failed).
 */
public final class z1_2 implements Runnable {
    public final BalanceProvider balance;
    public final AlertDialog progress;
    public final TLObject response;
    public final TL_stars.InputSavedStarGift gift;
    public final ValueReceiver tracker;

    public z1_2(BalanceProvider balance, AlertDialog progress, TLObject response, TL_stars.InputSavedStarGift gift, ValueReceiver tracker) {
        this.balance = balance;
        this.progress = progress;
        this.response = response;
        this.gift = gift;
        this.tracker = tracker;
    }

    @Override
    public void run() {
        if (progress != null) {
            progress.dismiss();
        }
        if (response != null) {
            balance.reload(null, false, true);
        }
        if (tracker != null) {
            tracker.a(response);
        }
    }
}
