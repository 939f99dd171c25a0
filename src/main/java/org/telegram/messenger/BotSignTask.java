/*
 * Signs the requested data with the wallet key and stores the signed answer as JSON under the
 * bot's key in the wallet's preferences. It then reports the outcome on the UI thread through the
 * shared TransferState flags and the dialog. The storage is closed before that report is posted,
 * so it must not be reused after run.
 */
package org.telegram.messenger;

import android.util.Base64;

import org.json.JSONObject;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.Wallet.RequestSender;
import org.telegram.ui.Wallet.TransferState;
import org.telegram.ui.Wallet.WalletAccount;
import org.telegram.ui.Wallet.WalletEngine2;
import org.telegram.ui.Wallet.WalletStorage;

import java.nio.charset.StandardCharsets;

/**
 * On the worker queue: signs the data a bot asked for with the wallet key, at the given server time,
 * and keeps the signed answer in the wallet's preferences under the bot's key; then the dialog ends.
 */
public class BotSignTask implements Runnable {
    public final WalletStorage storage;
    public final String address;
    public final byte[] publicKey;
    public final JSONObject params;
    public final String key;
    public final int time;
    public final TransferState state;
    public final WalletAccount wallet;

    public BotSignTask(WalletStorage storage, String address, byte[] publicKey, JSONObject params, String key, int time,
                       TransferState state, WalletAccount wallet) {
        this.storage = storage;
        this.address = address;
        this.publicKey = publicKey;
        this.params = params;
        this.key = key;
        this.time = time;
        this.state = state;
        this.wallet = wallet;
    }

    @Override
    public void run() {
        String error = null;
        try {
            // The signed bytes are the decimal time, a colon, then the params' JSON text in UTF-8;
            // time 42 with params {"a":1} gives 42:{"a":1}.
            byte[] data = (time + ":" + params).getBytes(StandardCharsets.UTF_8);
            byte[] signature = WalletEngine2.sign(storage, data);
            // A null signature is a failure without an exception, so it gets a fixed error code
            // instead of a formatted one.
            if (signature == null) {
                error = "SIGN_FAILED";
            } else {
                JSONObject answer = new JSONObject().put("address", address).put("timestamp", time).put("payload", params)
                        .put("signature", Base64.encodeToString(signature, Base64.NO_WRAP));
                // commit writes synchronously on this thread, so the answer is stored before the
                // UI callback below can run.
                wallet.prefs().edit().putString(key, answer.toString()).commit();
            }
        } catch (Exception e) {
            error = RequestSender.formatError("sign data", e);
        } finally {
            // Closed in finally so the storage is released on success, on a null signature and on
            // an exception alike.
            storage.close();
        }
        // The lambda needs an effectively final copy of the error.
        String failure = error;
        AndroidUtilities.runOnUIThread(() -> {
            // The in-progress flag is cleared on both outcomes.
            state.inProgress = false;
            if (failure != null) {
                AlertHelper.showError(failure);
                // Every failure shows the error alert, but the dialog switches to its failure view
                // only the first time.
                if (!state.failureShown) {
                    state.failureShown = true;
                    state.dialog.showFailure();
                }
                return;
            }
            // completed is set before the delegate runs, so the delegate already sees the finished
            // state.
            state.completed = true;
            if (state.delegate != null) {
                state.delegate.onComplete();
            }
            // Skips dismissing a dialog that was already dismissed.
            if (!state.dismissed) {
                state.dialog.dismiss();
            }
        });
    }
}
