/*
 * Handles three wallet responses for a WalletAccount, chosen by kind. Kind 0 stores the
 * existing-balance flag and URL, kind 1 stores the wallet state, and any other value queues the
 * received updates on the global queue. Each branch first resets its own request id on the account
 * to -1, so a new request of that kind can be issued. A null response leaves the stored data as it
 * was.
 */
package org.telegram.ui.Wallet;

import android.text.TextUtils;

import org.telegram.messenger.ResponseCallback;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.QueuedRunnable;

public final class WalletRequestCallback implements ResponseCallback {
    public final int kind;

    @Override
    public final void onResult(Object response, Object error) {
        switch (this.kind) {
            case 0: {
                WalletAccount owner = this.owner;
                TL_wallet.existingBalance balance = (TL_wallet.existingBalance) response;
                owner.balanceRequestId = -1;
                if (balance != null) {
                    owner.hasBalance = balance.has_balance;
                    owner.balanceUrl = balance.url;
                }
                // hasBalance is a Boolean that can still be null when no balance response has
                // arrived, so it is checked before unboxing; listeners hear about it only when
                // there is a balance and a non-empty URL.
                Boolean hasBalance = owner.hasBalance;
                if (hasBalance != null && hasBalance && !TextUtils.isEmpty(owner.balanceUrl)) {
                    owner.notifyChanged();
                }
                return;
            }
            case 1: {
                WalletAccount owner = this.owner;
                TL_wallet.WalletState state = (TL_wallet.WalletState) response;
                TLRPC.TL_error tlError = (TLRPC.TL_error) error;
                owner.stateRequestId = -1;
                if (state == null) {
                    // The error text is logged, or NULL_ERROR when no TL_error came with the
                    // failure; the old state stays in place.
                    WalletAccount.log("requesting gasless info: " + (tlError != null ? tlError.text : "NULL_ERROR"));
                } else {
                    long currentTimeMillis = System.currentTimeMillis();
                    // A locally known balance is kept for 30 seconds over the one from the server
                    if (state instanceof TL_wallet.TL_walletState && owner.state instanceof TL_wallet.TL_walletState && owner.keepLocalBalance) {
                        // Example: a local balance stored 12 s ago (12000 ms) overrides the server
                        // balance; at 30000 ms or more keepLocalBalance is cleared and the server
                        // value is used. Any other state type on either side also clears it.
                        if (currentTimeMillis - owner.localBalanceTime < 30000L) {
                            ((TL_wallet.TL_walletState) state).balance = ((TL_wallet.TL_walletState) owner.state).balance;
                        } else {
                            owner.keepLocalBalance = false;
                        }
                    } else {
                        owner.keepLocalBalance = false;
                    }
                    // The state is stored before onStateLoaded and notifyChanged run, so both see
                    // the new value.
                    owner.state = state;
                    owner.onStateLoaded();
                    owner.notifyChanged();
                }
                return;
            }
            default: {
                WalletAccount owner = this.owner;
                TLRPC.Updates updates = (TLRPC.Updates) response;
                TLRPC.TL_error tlError = (TLRPC.TL_error) error;
                owner.updatesRequestId = -1;
                if (updates == null) {
                    WalletAccount.log("requesting gasless info: " + (tlError != null ? tlError.text : "NULL_ERROR"));
                } else {
                    // Updates are handed to the global queue with the account, so their processing
                    // happens off the calling thread.
                    Utilities.globalQueue.postRunnable(new QueuedRunnable(26, owner, updates));
                }
                return;
            }
        }
    }

    public final WalletAccount owner;

    public WalletRequestCallback(WalletAccount walletAccount, int i) {
        this.kind = i;
        this.owner = walletAccount;
    }
}
