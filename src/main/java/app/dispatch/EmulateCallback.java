package app.dispatch;

import org.json.JSONObject;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ResultReceiver;
import org.telegram.tgnet.tl.TL_wallet;

/**
 * Kind 25: end of a wallet login through TON Connect. The wallet's answer (the session, its signed
 * key challenge and the connect reply ConnectKeyTask built) is kept for the login's accept, and the
 * login sheet gets TRUE, or the error text.
 */
public final class EmulateCallback {
    public final int kind;
    public final TL_wallet.inputTonConnectOauthSession[] sessions;
    public final ResultReceiver callback;

    public EmulateCallback(int kind, TL_wallet.inputTonConnectOauthSession[] sessions, ResultReceiver callback) {
        this.kind = kind;
        this.sessions = sessions;
        this.callback = callback;
    }

    public void onComplete(JSONObject result, String error) {
        AndroidUtilities.runOnUIThread(() -> {
            if (error != null || result == null) {
                callback.onResult(error != null ? error : "");
                return;
            }
            if (sessions != null && sessions.length > 0) {
                TL_wallet.inputTonConnectOauthSession session = new TL_wallet.inputTonConnectOauthSession();
                session.session_id = result.optLong("sessionId");
                session.challenge_answer = android.util.Base64.decode(result.optString("challengeAnswer"), android.util.Base64.NO_WRAP);
                session.connect_event = result.toString();
                sessions[0] = session;
            }
            callback.onResult(Boolean.TRUE);
        });
    }
}
