/*
 * Handles the result of unlocking wallet storage for a transfer. On success it checks that the
 * unlocked storage matches the expected address and public key, then queues a WalletSignTask on
 * the global queue with a copy of the storage and all the context it was built with. A mismatch
 * shows an incorrect-passcode toast, clears inProgress, shows the failure once and dismisses the
 * dialog. Other outcomes pass the error string to the error handler. Results that arrive after the
 * transfer state is dismissed are ignored.
 */
package org.telegram.ui.Wallet;

import java.util.Arrays;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.ResponseCallback;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.ErrorHandler;

public final class WalletAuthCallback implements ResponseCallback {
    public final String address;
    public final int accountId;
    public final ThemeResourcesProvider actionBar;
    public final ErrorHandler callback;
    public final ResultListener dialog;
    public final byte[] publicKey;
    public final StickerSetView transfer;
    public final TransferState state;
    public final TLRPC.User user;
    public final WalletAccount wallet;

    public WalletAuthCallback(TransferState transferState, ErrorHandler errorHandler, WalletAccount walletAccount, String str, byte[] bArr, StickerSetView stickerSetView, TLRPC.User user, int i, ResultListener resultListener, ThemeResourcesProvider themeResourcesProvider) {
        this.state = transferState;
        this.callback = errorHandler;
        this.wallet = walletAccount;
        this.address = str;
        this.publicKey = bArr;
        this.transfer = stickerSetView;
        this.user = user;
        this.accountId = i;
        this.dialog = resultListener;
        this.actionBar = themeResourcesProvider;
    }

    @Override // org.telegram.messenger.ResponseCallback
    public final void onResult(Object obj, Object obj2) {
        TransferState transferState = this.state;
        ErrorHandler errorHandler = this.callback;
        WalletAccount walletAccount = this.wallet;
        String str = this.address;
        byte[] bArr = this.publicKey;
        StickerSetView stickerSetView = this.transfer;
        TLRPC.User user = this.user;
        int i = this.accountId;
        ResultListener resultListener = this.dialog;
        ThemeResourcesProvider themeResourcesProvider = this.actionBar;
        WalletStorage walletStorage = (WalletStorage) obj;
        String str2 = (String) obj2;
        // Ignores a result that arrives after the transfer dialog was dismissed.
        if (transferState.dismissed) {
            return;
        }
        // Success requires both storage and no error string. Any other combination reaches the
        // error handler at the end.
        if (walletStorage != null && str2 == null) {
            // Arrays.equals compares the key bytes by content, not by reference.
            if (str.equals(walletAccount.getAddress()) && Arrays.equals(bArr, walletAccount.getPublicKey())) {
                WalletEngine2 walletEngine2 = walletAccount.engine;
                // A wallet with no engine is reported through the error handler with the
                // incorrect-passcode message, and nothing is signed.
                if (walletEngine2 == null) {
                    errorHandler.onError(LocaleController.getString(ru.koddela.telegram.demo.R.string.WalletPasscodeIncorrect, null));
                    return;
                }
                // Signing runs on globalQueue, off the calling thread, and receives the storage's
                // copy() rather than the instance passed in.
                Utilities.globalQueue.postRunnable(new WalletSignTask(walletStorage.copy(), str, bArr, transferState, walletEngine2, stickerSetView, user, i, walletAccount, resultListener, themeResourcesProvider));
                return;
            }
            AlertHelper.showToast(LocaleController.getString(ru.koddela.telegram.demo.R.string.WalletPasscodeIncorrect, null));
            transferState.inProgress = false;
            // failureShown makes showFailure run only once, even if several mismatching results
            // arrive.
            if (!transferState.failureShown) {
                transferState.failureShown = true;
                transferState.dialog.showFailure();
            }
            // Dismissal is checked again right before dismiss, after the failure UI has been
            // shown.
            if (transferState.dismissed) {
                return;
            }
            transferState.dialog.dismiss();
            return;
        }
        errorHandler.onError(str2);
    }
}
