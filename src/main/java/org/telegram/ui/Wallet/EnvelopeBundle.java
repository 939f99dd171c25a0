/*
 * Handles the reply to a TON Connect session request made for a bot's URL login. A reply that is
 * not a tonConnectSession reports the described error to callback. Otherwise it opens
 * WalletStorage from the account's preferences and checks that the stored key yields the address
 * being connected. On a match it sends tonConnectRegisterKey for the new session and passes
 * storage, session, the domain as an https origin, the key and items to TonConnectCallback.
 */
package org.telegram.ui.Wallet;

import app.dispatch.EmulateCallback;
import org.json.JSONArray;
import org.telegram.messenger.ResponseCallback;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;

import requests.RequestType;

/**
 * Answer to creating a TON Connect session for a bot login: the wallet key of this session is
 * registered next, and the key challenge goes to TonConnectCallback.
 */
public final class EnvelopeBundle implements ResponseCallback {
    public final int kind;
    public final RequestSender sender;
    public final EmulateCallback callback;
    public final TLRPC.TL_urlAuthResultRequest request;
    public final String address;
    public final byte[] publicKey;
    public final JSONArray items;

    public EnvelopeBundle(RequestSender sender, EmulateCallback callback, TLRPC.TL_urlAuthResultRequest request, String address, byte[] publicKey, JSONArray items, int kind) {
        this.kind = kind;
        this.sender = sender;
        this.callback = callback;
        this.request = request;
        this.address = address;
        this.publicKey = publicKey;
        this.items = items;
    }

    @Override
    public void onResult(Object response, Object error) {
        // Any non-session response, null included, takes this branch, with the error described
        // under the createSession label.
        if (!(response instanceof TL_wallet.tonConnectSession)) {
            callback.onComplete(null, RequestSender.describeError((TLRPC.TL_error) error, "createSession"));
            return;
        }
        TL_wallet.tonConnectSession session = (TL_wallet.tonConnectSession) response;
        WalletStorage storage = WalletStorage.open(sender.account.prefs());
        // A missing store and a store whose key belongs to another address both end with
        // NO_LOCAL_BACKUP; the store is closed first because it goes no further.
        if (storage == null || !WalletAccount.sameAddress(address, WalletEngine2.addressOf(storage.publicKey))) {
            if (storage != null) {
                storage.close();
            }
            callback.onComplete(null, "NO_LOCAL_BACKUP");
            return;
        }
        TL_wallet.tonConnectRegisterKey register = new TL_wallet.tonConnectRegisterKey();
        register.session_id = session.id;
        register.public_key = publicKey;
        // storage stays open and goes on to TonConnectCallback; only the failure branch above
        // closes it here.
        sender.connectionsManager.sendRequestTyped(register, new RequestType(3), new TonConnectCallback(sender, callback, storage, session, "https://" + request.domain, publicKey, items, request));
    }
}
