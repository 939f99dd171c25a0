/*
 * Handles the login button of a wallet sign-in sheet by locking the controls and starting one of
 * two request paths, both of which report to a LoadingStateCallback. Without requireTonConnect, it
 * posts a backend task to the UI thread. With it, the click checks the login request, builds the
 * ton_addr and ton_proof request items and sends a session-creation request. That response is
 * handled together with the wallet's address, a copy of its public key and those items. Failures
 * before sending are reported through the EmulateCallback instead of being thrown.
 */
package org.telegram.ui.Wallet;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.media.ActionButton;
import app.dispatch.EmulateCallback;
import stickers.WalletManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.LoadingStateCallback;

public final class WalletLoginClickListener implements View.OnClickListener {
    public final ActionButton loadingButton;
    public final ActionButton secondaryButton;
    public final ImageView imageView;
    public final WalletSheet host;
    public final ThemeResourcesProvider actionBar;
    public final WalletManager walletManager;
    public final boolean requireTonConnect;
    public final WalletAccount walletState;
    public final TLRPC.TL_urlAuthResultRequest loginRequest;
    public final TL_wallet.inputTonConnectOauthSession[] oauthSessions;
    public final SearchHolder onSuccess;

    public WalletLoginClickListener(ActionButton loadingButton, ActionButton secondaryButton, ImageView imageView,
                             WalletSheet host, ThemeResourcesProvider actionBar, WalletManager walletManager,
                             boolean requireTonConnect, WalletAccount walletState,
                             TLRPC.TL_urlAuthResultRequest loginRequest,
                             TL_wallet.inputTonConnectOauthSession[] oauthSessions,
                             SearchHolder onSuccess) {
        this.loadingButton = loadingButton;
        this.secondaryButton = secondaryButton;
        this.imageView = imageView;
        this.host = host;
        this.actionBar = actionBar;
        this.walletManager = walletManager;
        this.requireTonConnect = requireTonConnect;
        this.walletState = walletState;
        this.loginRequest = loginRequest;
        this.oauthSessions = oauthSessions;
        this.onSuccess = onSuccess;
    }

    @Override
    public final void onClick(View view) {
        final WalletAccount wallet = WalletLoginClickListener.this.walletState;
        RequestSender sender = wallet.sender;
        ActionButton loading = WalletLoginClickListener.this.loadingButton;
        // Taps while the button is already loading do nothing.
        if (loading.isLoading) {
        } else {
            loading.setLoading(true);
            ActionButton secondary = WalletLoginClickListener.this.secondaryButton;
            secondary.setEnabled(false);
            View image = WalletLoginClickListener.this.imageView;
            image.setEnabled(false);
            LoadingStateCallback callback = new LoadingStateCallback(loading, secondary, image, host, WalletLoginClickListener.this.actionBar, WalletLoginClickListener.this.walletManager, 4);
            if (!WalletLoginClickListener.this.requireTonConnect) {
                AndroidUtilities.runOnUIThread(new SandboxBackendApi(6, sender, WalletLoginClickListener.this.onSuccess, callback));
            } else {
                String address = wallet.getAddress();
                byte[] keyBytes = wallet.getPublicKey();
                byte[] keyCopy;
                // A null key stays null and fails the check below. Otherwise the clone gives the
                // request its own array, separate from the wallet's.
                if (keyBytes == null) {
                    keyCopy = null;
                } else {
                    keyCopy = keyBytes.clone();
                }
                EmulateCallback emulate = new EmulateCallback(25, WalletLoginClickListener.this.oauthSessions, callback);
                TLRPC.TL_urlAuthResultRequest r = WalletLoginClickListener.this.loginRequest;
                // All of these must hold: the request asks for a wallet, names a bot and a domain,
                // has both flag bits 512 and 1024 set and carries a client id, and the wallet has
                // an address and a key.
                if (r.request_wallet && r.bot != null && !TextUtils.isEmpty(r.domain) && TLObject.hasFlag(r.flags, 512)
                        && TLObject.hasFlag(r.flags, 1024) && !TextUtils.isEmpty(r.tc_client_id) && address != null && keyCopy != null) {
                    // Ask for the wallet address and a TON proof bound to this login session
                    JSONArray array;
                    try {
                        // The proof payload joins the bot id, client id and session id with colons
                        // after the tc-login prefix; bot 42, client abc and session xyz give
                        // tc-login:42:abc:xyz.
                        array = new JSONArray().put(new JSONObject().put("name", "ton_addr"))
                                .put(new JSONObject().put("name", "ton_proof")
                                        .put("payload", "tc-login:" + r.bot.id + ":" + r.tc_client_id + ":" + r.tc_session_id));
                    } catch (JSONException exception) {
                        // A JSON failure is reported as an error through the same callback, and
                        // nothing is sent.
                        emulate.onComplete(null, RequestSender.describeError("prepare OAuth request", exception));
                        return;
                    }

                    TL_wallet.tonConnectCreateSession session = new TL_wallet.tonConnectCreateSession();
                    session.dapp_client_id = r.tc_client_id;
                    // The manifest address is built from the https scheme, the request's domain
                    // and the tonconnect-manifest.json path.
                    session.manifest_url = strings.InterpolatorUtils.concatUrl(new StringBuilder("https://"), r.domain, "/tonconnect-manifest.json");
                    // EnvelopeBundle receives the sender, the callback, the request, the address,
                    // the key copy and the items so it can handle the session response.
                    sender.connectionsManager.sendRequestTyped(session, new requests.RequestType(3), new EnvelopeBundle(sender, emulate, r, address, keyCopy, array, 3));
                } else {
                    // Any missing field ends the attempt with this fixed error message.
                    emulate.onComplete(null, "Missing wallet login request data");
                }
            }
        }
    }
}
