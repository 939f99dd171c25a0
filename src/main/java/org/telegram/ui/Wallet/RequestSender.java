package org.telegram.ui.Wallet;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.ResultReceiver;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

import requests.RequestType;

/**
 * TON Connect side of a wallet: the connected apps (sessions) and the requests they send, which
 * are fetched, decrypted, shown and answered one at a time.
 */
public final class RequestSender {
    public final WalletAccount account;
    public final int currentAccount;
    public final ConnectionsManager connectionsManager;
    public final ArrayList<TL_wallet.tonConnectSession> sessions = new ArrayList<>();
    public boolean busy;

    public RequestSender(WalletAccount account) {
        this.account = account;
        this.currentAccount = account.currentAccount;
        this.connectionsManager = ConnectionsManager.getInstance(currentAccount);
    }

    public static String describeError(TLRPC.TL_error error, String action) {
        return action + ": " + (error == null ? "NULL_ERROR" : error.text);
    }

    public static String describeError(String action, Exception e) {
        return formatError(action, e);
    }

    public static String formatError(String action, Exception e) {
        return action + ": " + (e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName());
    }

    public static void report(String action, String error) {
        WalletAccount.log(action + " failed: " + error);
    }

    /** Opens a request body sealed to this wallet's key; the expiry inside must not have passed. */
    public static JSONObject decryptRequest(WalletStorage storage, TL_wallet.tonConnectSession session, String address, byte[] key, byte[] body, int now) throws Exception {
        if (storage == null || session == null || !WalletAccount.sameAddress(address, WalletEngine2.addressOf(storage.publicKey))) {
            throw new IllegalStateException("WALLET_MISMATCH");
        }
        JSONObject request = new JSONObject(new String(WalletEngine2.open(storage, session.nonce, body), "UTF-8"));
        if (request.optLong("valid_until", Long.MAX_VALUE) <= now) {
            throw new IllegalStateException("REQUEST_EXPIRED");
        }
        return request;
    }

    public static TextView createTextView(int size, Context context, CharSequence text, ThemeResourcesProvider resources) {
        TextView view = new TextView(context);
        view.setTextSize(1, size);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setTextColor(Theme.getColor(Theme.titleColor, resources));
        view.setText(text);
        return view;
    }

    public static TextView createSubtitleView(Context context, String text, ThemeResourcesProvider resources) {
        TextView view = createTextView(14, context, text, resources);
        view.setTextColor(Theme.getColor(Theme.subtitleColor, resources));
        return view;
    }

    public static ViewGroup createSection(Context context, String title, ThemeResourcesProvider resources) {
        LinearLayout section = new LinearLayout(context);
        section.setOrientation(LinearLayout.VERTICAL);
        TextView header = createTextView(14, context, title, resources);
        header.setGravity(Gravity.START);
        header.setTextColor(Theme.getColor(Theme.subtitleColor, resources));
        header.setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(8), AndroidUtilities.dp(4));
        section.addView(header);
        return section;
    }

    public static View createAccountRow(Context context, String title, CharSequence subtitle, CharSequence amount, String message, ThemeResourcesProvider resources) {
        LinearLayout row = new LinearLayout(context);
        row.setPadding(AndroidUtilities.dp(8), AndroidUtilities.dp(6), AndroidUtilities.dp(8), AndroidUtilities.dp(6));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView titleView = createTextView(15, context, title, resources);
        titleView.setGravity(Gravity.START);
        texts.addView(titleView);
        TextView subtitleView = createSubtitleView(context, subtitle == null ? null : subtitle.toString(), resources);
        subtitleView.setGravity(Gravity.START);
        texts.addView(subtitleView);
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = createSubtitleView(context, message, resources);
            messageView.setGravity(Gravity.START);
            texts.addView(messageView);
        }
        TextView amountView = createTextView(15, context, amount, resources);
        row.addView(amountView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        return row;
    }

    public static CharSequence formatBalance(long nano) {
        return WalletAccount.formatAmount(nano, false);
    }

    public static CharSequence formatAmount(long nano) {
        return WalletAccount.formatAmount(nano, true);
    }

    public static String formatAddress(String address) {
        if (address == null || address.length() <= 12) {
            return address;
        }
        return address.substring(0, 6) + "…" + address.substring(address.length() - 6);
    }

    public final void loadSessions() {
        connectionsManager.sendRequestTyped(new TL_wallet.getTonConnectSessions(), new RequestType(3), (response, error) -> {
            if (response instanceof TL_wallet.tonConnectSessions) {
                sessions.clear();
                sessions.addAll(((TL_wallet.tonConnectSessions) response).sessions);
                NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.walletStateChanged);
            }
        });
    }

    /** Fetches the pending requests of a session; the one with msgId goes to the callback. */
    public final void loadPending(long sessionId, int msgId, Object callback) {
        if (busy) {
            return;
        }
        busy = true;
        TL_wallet.getTonConnectPending req = new TL_wallet.getTonConnectPending();
        req.session_id = sessionId;
        connectionsManager.sendRequestTyped(req, new RequestType(3), new PendingRequestCallback(this, callback, sessionId, msgId, 0));
    }

    /** Asks the server to end a session; on success closeSession drops it here. */
    public final void disconnect(TL_wallet.tonConnectSession session, ResultReceiver result) {
        TL_wallet.tonConnectCloseSession req = new TL_wallet.tonConnectCloseSession();
        req.session_id = session.id;
        connectionsManager.sendRequestTyped(req, new RequestType(3), new PendingRequestCallback(this, result, session.id, 0, 1));
    }

    public final void closeSession(int msgId, long sessionId, ResultReceiver result) {
        for (int i = sessions.size() - 1; i >= 0; i--) {
            if (sessions.get(i).id == sessionId) {
                sessions.remove(i);
            }
        }
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.walletStateChanged);
        result.onResult(null);
    }

    public final boolean isExpired(ProgressDialogState state) {
        return state.request.expires <= connectionsManager.getCurrentTime();
    }

    public final boolean isCurrentWallet(ProgressDialogState state) {
        return WalletAccount.sameAddress(state.address, account.getAddress());
    }

    /** Answers the shown request: approve signs the challenge, otherwise it is declined. */
    public final void send(ProgressDialogState state, Boolean approve, SendResultCallback callback) {
        state.busy = true;
        state.inProgress = true;
        account.authenticate((storage, error) -> {
            if (storage == null) {
                state.busy = false;
                state.inProgress = false;
                callback.onResult(error);
                return;
            }
            WalletStorage key = (WalletStorage) storage;
            byte[] answer = WalletEngine2.sign(key, state.request.challenge);
            WalletResultCallback done = new WalletResultCallback(1, key.copy(), new ResultHandler(5, callback, state, this));
            new TonConnectResultCallback(this, state, done, !approve, key).onResult(answer);
        }, false, false);
    }

    /** Puts an answered-with-error request back so it can be answered again. */
    public final void resend(ProgressDialogState state) {
        state.busy = false;
        state.active = !state.closed && !isExpired(state);
    }

    public final void onDialogDismissed(ProgressDialogState state) {
        state.closed = true;
        state.active = false;
        state.busy = false;
        busy = false;
    }
}
