/*
 * Runs TON Connect for one wallet account: the cached list of connected sessions, fetching and
 * decrypting their pending requests, the login and request sheets, and sending answers. All server
 * calls go through the account's ConnectionsManager. loadSessions refills sessions and
 * closeSession trims it, and both post walletStateChanged. The busy flag allows one
 * pending-request fetch at a time: loadPending sets it, and PendingRequestTask or
 * onDialogDismissed clears it. A request travels as a ProgressDialogState from decryption through
 * showRequest to send.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.media.ActionButton;
import stickers.WalletManager;

import java.util.ArrayList;

import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.ResultReceiver;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.LoadingStateCallback;
import org.telegram.ui.RequestResultCallback;

import ru.koddela.telegram.demo.R;

import requests.RequestType;

/**
 * TON Connect side of a wallet: the connected apps (sessions) and the requests they send, which
 * are fetched, decrypted, shown and answered one at a time.
 */
public final class RequestSender {
    public final WalletAccount account;
    public final int currentAccount;
    public final ConnectionsManager connectionsManager;
    /**
     * Replaced as a whole by loadSessions and trimmed by closeSession; nothing else here changes
     * it.
     */
    public final ArrayList<TL_wallet.tonConnectSession> sessions = new ArrayList<>();
    /**
     * True from loadPending until it is cleared. While it is true, further loadPending calls are
     * dropped without any callback.
     */
    public boolean busy;

    public RequestSender(WalletAccount account) {
        this.account = account;
        this.currentAccount = account.currentAccount;
        this.connectionsManager = ConnectionsManager.getInstance(currentAccount);
    }

    /**
     * An error with text T and action "acceptUrlAuth" gives "acceptUrlAuth: T"; a null error gives
     * "acceptUrlAuth: NULL_ERROR".
     */
    public static String describeError(TLRPC.TL_error error, String action) {
        return action + ": " + (error == null ? "NULL_ERROR" : error.text);
    }

    /**
     * Gives exactly the same string as formatError.
     */
    public static String describeError(String action, Exception e) {
        return formatError(action, e);
    }

    /**
     * Uses the exception's message, or its simple class name when the message is null. For
     * example, new IllegalStateException() under "decode request" gives "decode request:
     * IllegalStateException".
     */
    public static String formatError(String action, Exception e) {
        return action + ": " + (e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName());
    }

    /**
     * Only writes to the wallet log; nothing is shown to the user.
     */
    public static void report(String action, String error) {
        WalletAccount.log(action + " failed: " + error);
    }

    /** Opens a request body sealed to this wallet's key; the expiry inside must not have passed. */
    public static JSONObject decryptRequest(WalletStorage storage, TL_wallet.tonConnectSession session, String address, byte[] key, byte[] body, int now) throws Exception {
        // Three checks happen before any decryption: the storage exists, the session exists, and
        // the address derived from the storage's public key equals the given address. Any failure
        // throws WALLET_MISMATCH.
        if (storage == null || session == null || !WalletAccount.sameAddress(address, WalletEngine2.addressOf(storage.publicKey))) {
            throw new IllegalStateException("WALLET_MISMATCH");
        }
        // The body is opened with the session's nonce and read as UTF-8 JSON. A body that will not
        // open or parse throws to the caller.
        JSONObject request = new JSONObject(new String(WalletEngine2.open(storage, session.nonce, body), "UTF-8"));
        // A missing valid_until defaults to Long.MAX_VALUE, so the request never expires. Equality
        // counts as expired: valid_until 1000 with now 1000 throws REQUEST_EXPIRED.
        if (request.optLong("valid_until", Long.MAX_VALUE) <= now) {
            throw new IllegalStateException("REQUEST_EXPIRED");
        }
        return request;
    }

    /**
     * Base builder for every text in these sheets: size in dp (unit 1), centred horizontally,
     * title color. Callers override gravity or color afterwards.
     */
    public static TextView createTextView(int size, Context context, CharSequence text, ThemeResourcesProvider resources) {
        TextView view = new TextView(context);
        view.setTextSize(1, size);
        view.setGravity(Gravity.CENTER_HORIZONTAL);
        view.setTextColor(Theme.getColor(Theme.titleColor, resources));
        view.setText(text);
        return view;
    }

    /**
     * Same as createTextView at 14 dp, recolored to the subtitle color.
     */
    public static TextView createSubtitleView(Context context, String text, ThemeResourcesProvider resources) {
        TextView view = createTextView(14, context, text, resources);
        view.setTextColor(Theme.getColor(Theme.subtitleColor, resources));
        return view;
    }

    /**
     * Returns a vertical layout holding only its header, which is left-aligned with a smaller
     * bottom padding. Callers append their rows after it.
     */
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
        // Width 0 with weight 1 lets the text column take all the width the amount does not need.
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        TextView titleView = createTextView(15, context, title, resources);
        titleView.setGravity(Gravity.START);
        texts.addView(titleView);
        // toString drops any spans from the subtitle; a null subtitle stays null.
        TextView subtitleView = createSubtitleView(context, subtitle == null ? null : subtitle.toString(), resources);
        subtitleView.setGravity(Gravity.START);
        texts.addView(subtitleView);
        // The message line is added only when the message is non-empty, so rows without one are a
        // line shorter.
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = createSubtitleView(context, message, resources);
            messageView.setGravity(Gravity.START);
            texts.addView(messageView);
        }
        TextView amountView = createTextView(15, context, amount, resources);
        LinearLayout.LayoutParams amountParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        amountParams.gravity = Gravity.CENTER_VERTICAL;
        // The amount sits at the right, vertically centred against however many text lines the
        // column has.
        row.addView(amountView, amountParams);
        return row;
    }

    /**
     * Both formatters delegate to WalletAccount.formatAmount and differ only in the boolean they
     * pass.
     */
    public static CharSequence formatBalance(long nano) {
        return WalletAccount.formatAmount(nano, false);
    }

    public static CharSequence formatAmount(long nano) {
        return WalletAccount.formatAmount(nano, true);
    }

    /**
     * Null, or 12 characters or fewer, is returned unchanged. A 20-character address becomes its
     * first 6 characters, "…" and its last 6: 13 characters in all.
     */
    public static String formatAddress(String address) {
        if (address == null || address.length() <= 12) {
            return address;
        }
        return address.substring(0, 6) + "…" + address.substring(address.length() - 6);
    }

    public final void loadSessions() {
        // Only a tonConnectSessions response replaces the cache and posts the notification. On an
        // error the old list stays and no notification is posted.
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
        // A second call while a fetch or an open request dialog holds the flag is ignored.
        if (busy) {
            return;
        }
        busy = true;
        TL_wallet.getTonConnectPending req = new TL_wallet.getTonConnectPending();
        req.session_id = sessionId;
        // busy stays set after this call. PendingRequestTask clears it when it reports, and
        // onDialogDismissed clears it when the request dialog closes.
        connectionsManager.sendRequestTyped(req, new RequestType(3), new PendingRequestCallback(this, callback, sessionId, msgId, 0));
    }

    /** Asks the server to end a session; on success closeSession drops it here. */
    public final void disconnect(TL_wallet.tonConnectSession session, ResultReceiver result) {
        TL_wallet.tonConnectCloseSession req = new TL_wallet.tonConnectCloseSession();
        req.session_id = session.id;
        connectionsManager.sendRequestTyped(req, new RequestType(3), new PendingRequestCallback(this, result, session.id, 0, 1));
    }

    /**
     * Walks backwards so remove(i) never shifts an entry not yet visited; every session with the
     * id is removed, duplicates included. An unknown id still posts the notification and calls
     * result with null.
     */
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
        // Uses the server-synchronised time from ConnectionsManager, not the device clock, and
        // equality counts as expired.
        return state.request.expires <= connectionsManager.getCurrentTime();
    }

    public final boolean isCurrentWallet(ProgressDialogState state) {
        return WalletAccount.sameAddress(state.address, account.getAddress());
    }

    /** Answers the shown request: approve signs the challenge, otherwise it is declined. */
    public final void send(ProgressDialogState state, Boolean approve, SendResultCallback callback) {
        // Both flags go up before authentication starts. If authentication yields no storage, both
        // come down again and the callback receives the error.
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
            // The challenge is signed whether approving or declining. TonConnectResultCallback
            // gets the signature with a decline flag equal to !approve.
            byte[] answer = WalletEngine2.sign(key, state.request.challenge);
            // Builds the completion chain: ResultHandler kind 5 wraps the caller's callback, the
            // state and this sender, and WalletResultCallback kind 1 holds a copy of the key.
            WalletResultCallback done = new WalletResultCallback(1, key.copy(), new ResultHandler(5, callback, state, this));
            new TonConnectResultCallback(this, state, done, !approve, key).onResult(answer);
        }, false, false);
    }

    /**
     * The login sheet of a site's bot that asks for the wallet (a TON Connect link): logging in
     * gives the site the address and a signed proof, and the site becomes a connected app.
     */
    public final void showLogin(Context context, TLRPC.TL_urlAuthResultRequest request, ThemeResourcesProvider resources) {
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(24), AndroidUtilities.dp(16), AndroidUtilities.dp(16));
        ImageView image = new ImageView(context);
        image.setImageResource(R.drawable.wallet_globe);
        container.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(48)));
        container.addView(createTextView(20, context, "Вход на " + request.domain, resources));
        String bot = request.bot == null ? request.domain : UserObject.getUserName(request.bot);
        container.addView(createSubtitleView(context, bot + " просит адрес вашего кошелька и подтверждение, что он ваш.", resources));
        ActionButton login = new ActionButton(context, resources, true);
        login.setText("Войти");
        ActionButton cancel = new ActionButton(context, resources, false);
        cancel.setText("Отмена");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(48));
        params.topMargin = AndroidUtilities.dp(12);
        container.addView(login, params);
        container.addView(cancel, new LinearLayout.LayoutParams(params));
        WalletSheet sheet = new WalletSheet(context, container, resources);
        // A one-element array: the accept lambda reads answer[0] only when it runs, so whatever
        // the login listener has stored there by then is sent.
        TL_wallet.inputTonConnectOauthSession[] answer = new TL_wallet.inputTonConnectOauthSession[1];
        SearchHolder accept = (sender, callback) -> sender.acceptLogin(answer[0], callback);
        login.setOnClickListener(new WalletLoginClickListener(login, cancel, image, sheet, resources, new WalletManager(currentAccount, accept),
                true, account, request, answer, accept));
        // Cancel only closes the sheet; nothing is sent to the server.
        cancel.setOnClickListener(v -> sheet.dismiss());
        sheet.show();
    }

    /** Accepts the site's login with the wallet's answer; the callback gets null, or the error. */
    public final void acceptLogin(TL_wallet.inputTonConnectOauthSession answer, LoadingStateCallback callback) {
        TLRPC.TL_messages_acceptUrlAuth req = new TLRPC.TL_messages_acceptUrlAuth();
        req.ton_connect = answer;
        connectionsManager.sendRequestTyped(req, new RequestType(3), (response, error) ->
                callback.onResult(error == null ? null : describeError((TLRPC.TL_error) error, "acceptUrlAuth")));
    }

    /** Lists the session's waiting requests in its sheet, above the last row; a tap opens one to answer. */
    public final void showPending(TL_wallet.tonConnectSession session, ViewGroup container, WalletSheet sheet, ThemeResourcesProvider resources) {
        TL_wallet.getTonConnectPending req = new TL_wallet.getTonConnectPending();
        req.session_id = session.id;
        connectionsManager.sendRequestTyped(req, new RequestType(3), (response, error) -> {
            // An error or any other response type leaves the sheet unchanged, with no message
            // shown.
            if (!(response instanceof TL_wallet.tonConnectPending)) {
                return;
            }
            Context context = container.getContext();
            for (TL_wallet.tonConnectRequest request : ((TL_wallet.tonConnectPending) response).requests) {
                TextView row = createTextView(15, context, "Запрос приложения №" + request.msg_id, resources);
                row.setPadding(0, AndroidUtilities.dp(12), 0, AndroidUtilities.dp(12));
                row.setTextColor(Theme.getColor(Theme.key_linkText, resources));
                // Goes through loadPending, so the tap does nothing while another fetch holds
                // busy. On failure an alert appears inside this sheet; on success the sheet closes
                // and the request opens in showRequest.
                row.setOnClickListener(v -> loadPending(session.id, request.msg_id, (RequestResultCallback) (state, failure) -> {
                    if (state == null) {
                        AlertHelper.showError(failure, sheet.containerView, resources);
                        return;
                    }
                    sheet.dismiss();
                    showRequest(context, state, resources);
                }));
                // Index childCount - 1 inserts before the current last child, so that row stays at
                // the bottom.
                container.addView(row, container.getChildCount() - 1);
            }
        });
    }

    /** A request of a connected app to approve or decline: the app, its method and parameters. */
    public final void showRequest(Context context, ProgressDialogState state, ThemeResourcesProvider resources) {
        ResultListener sheet = new ResultListener(context, resources);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(24), AndroidUtilities.dp(16), AndroidUtilities.dp(8));
        // Falls back to a generic label when the session has no manifest or its name is empty.
        String app = state.session.manifest != null && !TextUtils.isEmpty(state.session.manifest.name) ? state.session.manifest.name : "Приложение";
        body.addView(createTextView(20, context, app, resources));
        body.addView(createSubtitleView(context, "Запрос: " + state.data.optString("method"), resources));
        // The parameters are shown as raw JSON in monospace; when "params" is missing, opt returns
        // null and the text reads "null".
        TextView params = createSubtitleView(context, String.valueOf(state.data.opt("params")), resources);
        params.setTypeface(android.graphics.Typeface.MONOSPACE);
        body.addView(params);
        sheet.setBodyView(body);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(8), AndroidUtilities.dp(16), AndroidUtilities.dp(16));
        ActionButton decline = new ActionButton(context, resources, false);
        decline.setText("Отклонить");
        ActionButton approve = new ActionButton(context, resources, true);
        approve.setText("Подтвердить");
        buttons.addView(decline, new LinearLayout.LayoutParams(0, AndroidUtilities.dp(48), 1f));
        buttons.addView(approve, new LinearLayout.LayoutParams(0, AndroidUtilities.dp(48), 1f));
        sheet.setFooterView(buttons);
        // chosen[0]: declining was chosen on purpose; done[0]: the answer went through.
        boolean[] chosen = new boolean[1];
        boolean[] done = new boolean[1];
        // choice, confirm and the DismissRunnable share the chosen and done arrays, so each one
        // sees the others' writes.
        SendResultCallback choice = new SendResultCallback(decline, approve, sheet, done, resources, state, chosen);
        ConfirmClickCallback confirm = new ConfirmClickCallback(state, chosen, decline, approve, this, sheet, done, resources);
        ToggleClickListener declining = new ToggleClickListener(choice, 1);
        approve.setOnClickListener(v -> confirm.onResult(Boolean.TRUE));
        // The toggle runs before confirm, so whatever it records on choice is already in place
        // when the decline answer starts.
        decline.setOnClickListener(v -> {
            declining.onClick(v);
            confirm.onResult(Boolean.FALSE);
        });
        // Any dismissal, including one after a successful answer, closes the state and clears both
        // busy flags, which frees loadPending.
        sheet.setOnDismissListener(d -> onDialogDismissed(state));
        sheet.show();
        // The sheet goes once the request expires or is answered elsewhere.
        AndroidUtilities.runOnUIThread(new DismissRunnable(done, state, sheet, 0), 1000);
    }

    /** Puts an answered-with-error request back so it can be answered again. */
    public final void resend(ProgressDialogState state) {
        state.busy = false;
        // A dismissed dialog or an expired request stays inactive; otherwise the request becomes
        // active again.
        state.active = !state.closed && !isExpired(state);
    }

    /**
     * closed is never reset here, and resend cannot reactivate a state once this has run.
     */
    public final void onDialogDismissed(ProgressDialogState state) {
        state.closed = true;
        state.active = false;
        state.busy = false;
        busy = false;
    }
}
