/*
 * Handles the unlocked wallet storage for a request tied to a bot. A missing storage or an error
 * string stops the loading state, clears inProgress, shows the error if there is one and runs the
 * failure request. Storage for a different address or public key shows the incorrect-passcode
 * toast, reports failure once and dismisses the dialog. On a match it queues a BotSignTask on the
 * global queue with a copy of the storage, the params, a key built from the user id and the
 * current time. Results that arrive after dismissal are ignored.
 */
package org.telegram.ui.Wallet;

import java.util.Arrays;

import app.media.ActionButton;
import org.json.JSONObject;
import org.telegram.messenger.BotSignTask;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.ResponseCallback;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.AlertHelper;

public final class WalletSendCallback implements ResponseCallback {
    public final String address;
    public final int accountId;
    public final ThemeResourcesProvider actionBar;
    public final ResultListener dialog;
    public final ActionButton loader;
    public final ReceiveRequest onFailure;
    public final JSONObject params;
    public final byte[] signature;
    public final TransferState state;
    public final TLRPC.User user;
    public final WalletAccount walletInfo;

    public WalletSendCallback(int accountId, ActionButton loader, String address, JSONObject params, TLRPC.User user, ThemeResourcesProvider actionBar, ReceiveRequest onFailure, WalletAccount walletInfo, TransferState state, ResultListener dialog, byte[] signature) {
        this.accountId = accountId;
        this.loader = loader;
        this.address = address;
        this.params = params;
        this.user = user;
        this.actionBar = actionBar;
        this.onFailure = onFailure;
        this.walletInfo = walletInfo;
        this.state = state;
        this.dialog = dialog;
        this.signature = signature;
    }

    @Override // org.telegram.messenger.ResponseCallback
    public final void onResult(Object obj, Object obj2) {
        int i = this.accountId;
        String str = this.address;
        WalletAccount walletAccount = this.walletInfo;
        ResultListener resultListener = this.dialog;
        ActionButton actionButton = this.loader;
        byte[] bArr = this.signature;
        ReceiveRequest receiveRequest = this.onFailure;
        JSONObject jSONObject = this.params;
        TLRPC.User user = this.user;
        ThemeResourcesProvider themeResourcesProvider = this.actionBar;
        TransferState transferState = this.state;
        WalletStorage walletStorage = (WalletStorage) obj;
        String str2 = (String) obj2;
        // A late result for a dismissed transfer is dropped before any UI changes.
        if (transferState.dismissed) {
            return;
        }
        if (walletStorage == null || str2 != null) {
            transferState.inProgress = false;
            actionButton.setLoading(false);
            if (str2 != null) {
                // The error is shown over the dialog's container view, themed by the provider.
                AlertHelper.showError(str2, resultListener.containerView, themeResourcesProvider);
            }
            // The failure request runs whether or not an error string was shown.
            receiveRequest.run();
            return;
        }
        // Both address and public-key bytes must match the wallet account, or the unlock is
        // treated as an incorrect passcode.
        if (!str.equals(walletAccount.getAddress()) || !Arrays.equals(bArr, walletAccount.getPublicKey())) {
            AlertHelper.showToast(LocaleController.getString(ru.koddela.telegram.demo.R.string.WalletPasscodeIncorrect, null));
            transferState.inProgress = false;
            // failureShown limits showFailure to a single call.
            if (!transferState.failureShown) {
                transferState.failureShown = true;
                transferState.dialog.showFailure();
            }
            if (!transferState.dismissed) {
                transferState.dialog.dismiss();
                return;
            }
            return;
        }
        WalletStorage storageCopy = walletStorage.copy();
        // The time is read from this account's ConnectionsManager and passed to the signing task
        // together with the copied storage.
        int currentTime = ConnectionsManager.getInstance(i).getCurrentTime();
        // The key is "bot" followed by the user id; for example, id 123 gives "bot123".
        String botKey = "bot" + user.id;
        Utilities.globalQueue.postRunnable(new BotSignTask(storageCopy, str, bArr, jSONObject, botKey, currentTime, transferState, walletAccount));
    }
}
