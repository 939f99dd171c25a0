/*
 * Ties the observer to the view's window: attach adds it for the account's history-updated and
 * history-loaded events, and detach removes it from both. On detach the callback receives the
 * comment and encrypt values as they are at that moment, not as they were when the listener was
 * built.
 */
package org.telegram.ui.Wallet;

import android.view.View;

import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationDelegate;
import org.telegram.messenger.ResponseCallback;
import org.telegram.tgnet.tl.TL_wallet;

import walletviews.NewContactBottomSheetCell;

/**
 * While a transaction view is shown it follows history updates; when it goes away the comment
 * typed for a send is handed back with its encryption choice.
 */
public final class TransactionAttachListener implements View.OnAttachStateChangeListener {
    public final NewContactBottomSheetCell binder;
    /**
     * One-element holder for the shown transaction, shared with other code.
     */
    public final TL_wallet.walletTransaction[] current;
    public final NotificationDelegate updateListener;
    public final int currentAccount;
    public final ResponseCallback callback;
    public final WalletSheet[] sheet;
    /**
     * One-element arrays read only at detach, so edits made while the view is shown are what the
     * callback receives.
     */
    public final String[] comment;
    public final boolean[] encrypt;

    public TransactionAttachListener(NewContactBottomSheetCell binder, TL_wallet.walletTransaction[] current, NotificationDelegate updateListener, int currentAccount, ResponseCallback callback, WalletSheet[] sheet, String[] comment, boolean[] encrypt) {
        this.binder = binder;
        this.current = current;
        this.updateListener = updateListener;
        this.currentAccount = currentAccount;
        this.callback = callback;
        this.sheet = sheet;
        this.comment = comment;
        this.encrypt = encrypt;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // A null delegate means nothing is observed; the view then only reports the comment on
        // detach.
        if (updateListener != null) {
            NotificationCenter.getInstance(currentAccount).addObserver(updateListener, NotificationCenter.walletHistoryUpdated);
            NotificationCenter.getInstance(currentAccount).addObserver(updateListener, NotificationCenter.walletHistoryLoaded);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        if (updateListener != null) {
            NotificationCenter.getInstance(currentAccount).removeObserver(updateListener, NotificationCenter.walletHistoryUpdated);
            NotificationCenter.getInstance(currentAccount).removeObserver(updateListener, NotificationCenter.walletHistoryLoaded);
        }
        if (callback != null) {
            // Runs on every detach, so a view that is detached, reattached and detached again
            // reports more than once.
            callback.onResult(comment[0], encrypt[0]);
        }
    }
}
