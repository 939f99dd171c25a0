package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.Wallet.PendingTransfer;
import org.telegram.ui.Wallet.TransferState;
import org.telegram.ui.Wallet.WalletAccount;

/** The answer to a sent transfer of a bot wallet dialog: the transaction goes to the history as pending, or the error is shown; the dialog closes. */
public class TransferResponseHandler implements ResponseCallback {
    public final int accountId;
    public final WalletAccount wallet;
    public final String comment;
    public final byte[] stateInit;
    public final byte[] body;
    public final TL_wallet.sendTransfer request;
    public final TransferState state;

    public TransferResponseHandler(int accountId, WalletAccount wallet, String comment, byte[] stateInit, byte[] body,
                                   TL_wallet.sendTransfer request, TransferState state) {
        this.accountId = accountId;
        this.wallet = wallet;
        this.comment = comment;
        this.stateInit = stateInit;
        this.body = body;
        this.request = request;
        this.state = state;
    }

    @Override
    public void onResult(Object response, Object error) {
        state.sending = false;
        if (response instanceof TL_wallet.walletTransaction) {
            TL_wallet.walletTransaction transaction = (TL_wallet.walletTransaction) response;
            if (transaction.comment == null) {
                transaction.comment = comment;
            }
            transaction.preview = true;
            wallet.getTransactionList().addPendingTransaction(transaction);
            wallet.getTransactionList().updateList();
            PendingTransfer pending = new PendingTransfer();
            pending.id = transaction.id;
            pending.amount = -transaction.amount;
            wallet.pendingTransfers.add(pending);
            NotificationCenter.getInstance(accountId).postNotificationName(NotificationCenter.walletPendingChanged);
            wallet.refreshTask.run();
            state.completed = true;
            if (state.delegate != null) {
                state.delegate.onComplete();
            }
        } else {
            AlertHelper.showError(error instanceof TLRPC.TL_error ? ((TLRPC.TL_error) error).text : LocaleController.getString(2131742919, null));
        }
        if (!state.loaderHidden) {
            state.loaderHidden = true;
            state.dialog.hide();
        }
        if (!state.closed) {
            state.dialog.dismiss();
        }
    }
}
