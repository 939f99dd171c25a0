/*
 * Does the signing work of one connect step off the UI thread and reports back on it. run turns
 * the app's permission list into a request, has the wallet engine produce the account data, proof
 * signature and session key from the open storage, signs the server challenge, and assembles the
 * connect reply. Any exception along the way becomes an error string for the callback. On success
 * the session is added to the owner's session list on the UI thread just before the callback gets
 * the reply.
 */
package org.telegram.ui.Components;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.Wallet.RequestSender;
import org.telegram.ui.Wallet.WalletEngine2;
import org.telegram.ui.Wallet.WalletStorage;

import app.dispatch.EmulateCallback;

/**
 * Runs on a background queue once the server has accepted the session key of a TON Connect login
 * and sent its challenge. Signs the challenge with the wallet key, answers the items the app asked
 * for (ton_addr: address and state init; ton_proof: the signed payload) and hands the connect
 * reply to the callback on the UI thread. The wallet storage is closed afterwards.
 */
public final class ConnectKeyTask implements Runnable {
    public final RequestSender owner;
    public final WalletStorage storage;
    public final TL_wallet.tonConnectSession session;
    public final String origin;
    public final byte[] publicKey;
    public final JSONArray permissions;
    public final TLRPC.TL_urlAuthResultRequest authRequest;
    public final TL_wallet.tonConnectChallenge challenge;
    public final EmulateCallback callback;

    public ConnectKeyTask(RequestSender owner, WalletStorage storage, TL_wallet.tonConnectSession session, String origin, byte[] publicKey,
                          JSONArray permissions, TLRPC.TL_urlAuthResultRequest authRequest, TL_wallet.tonConnectChallenge challenge, EmulateCallback callback) {
        this.owner = owner;
        this.storage = storage;
        this.session = session;
        this.origin = origin;
        this.publicKey = publicKey;
        this.permissions = permissions;
        this.authRequest = authRequest;
        this.challenge = challenge;
        this.callback = callback;
    }

    @Override
    public void run() {
        JSONObject reply;
        try {
            // wanted tells the engine what to produce: "account" for ton_addr and "proof" with the
            // payload for ton_proof. Other names are ignored, and if ton_proof appears twice, the
            // later payload wins.
            JSONObject wanted = new JSONObject();
            String proofPayload = null;
            for (int i = 0; i < permissions.length(); i++) {
                JSONObject item = permissions.getJSONObject(i);
                String name = item.optString("name");
                if ("ton_addr".equals(name)) {
                    wanted.put("account", true);
                } else if ("ton_proof".equals(name)) {
                    proofPayload = item.optString("payload");
                    wanted.put("proof", proofPayload);
                }
            }
            // The engine's answer is read with optJSONObject and has, so an item it did not answer
            // is simply left out of items.
            JSONObject answered = WalletEngine2.tonConnectCrypto(storage, session, origin, publicKey, wanted);
            JSONArray items = new JSONArray();
            JSONObject account = answered.optJSONObject("account");
            if (account != null) {
                // getString throws if the account object lacks any of the three fields, which
                // sends the whole run to the error path.
                items.put(new JSONObject().put("name", "ton_addr").put("address", account.getString("address")).put("network", "-239")
                        .put("publicKey", account.getString("publicKey")).put("walletStateInit", account.getString("walletStateInit")));
            }
            if (answered.has("proof")) {
                // The proof domain prefers the auth request's domain and falls back to origin; a
                // null origin used here throws and ends in the error path. lengthBytes counts
                // UTF-8 bytes, not characters, so a domain with one two-byte character and four
                // ASCII ones gives 6. The timestamp is in seconds.
                String domain = authRequest != null && authRequest.domain != null ? authRequest.domain : origin;
                JSONObject proof = new JSONObject().put("timestamp", System.currentTimeMillis() / 1000)
                        .put("domain", new JSONObject().put("lengthBytes", domain.getBytes("UTF-8").length).put("value", domain))
                        .put("payload", proofPayload).put("signature", answered.getString("proof"));
                items.put(new JSONObject().put("name", "ton_proof").put("proof", proof));
            }
            // A null signature is turned into an exception so that it takes the same error path as
            // any other failure.
            byte[] signed = WalletEngine2.sign(storage, challenge.challenge);
            if (signed == null) {
                throw new IllegalStateException("challenge not signed");
            }
            // NO_WRAP keeps the base64 answer on one line with no line breaks.
            reply = new JSONObject().put("event", "connect").put("sessionId", session.id).put("items", items)
                    .put("challengeAnswer", Base64.encodeToString(signed, Base64.NO_WRAP));
            if (answered.has("sessionKey")) {
                reply.put("sessionKey", answered.getString("sessionKey"));
            }
        } catch (Exception e) {
            // The error text is built here so the lambda captures a final value, and the callback
            // gets a null reply with it.
            String error = RequestSender.describeError("registerKey", e);
            AndroidUtilities.runOnUIThread(() -> callback.onComplete(null, error));
            return;
        } finally {
            // The storage is closed on success and on failure alike, including the early return
            // from the catch.
            storage.close();
        }
        // The lambda needs an effectively final variable, and reply is assigned inside the try.
        final JSONObject result = reply;
        AndroidUtilities.runOnUIThread(() -> {
            // The contains check keeps a session that connects again from being listed twice.
            if (!owner.sessions.contains(session)) {
                owner.sessions.add(session);
            }
            callback.onComplete(result, null);
        });
    }
}
