/*
 * Handles the reply that is expected to be a tonConnectChallenge. On success, the challenge and
 * the session, origin, payload, permissions and auth request captured at construction go to a
 * ConnectKeyTask posted on Utilities.globalQueue, so the key work runs off the calling thread. On
 * failure, the connection callback completes with a null result and an error that
 * RequestSender.describeError builds from the TL error under the label "registerKey".
 */
package org.telegram.ui.Wallet;

import org.json.JSONArray;
import org.telegram.messenger.ResponseCallback;
import org.telegram.messenger.Utilities;
import app.dispatch.EmulateCallback;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.Components.ConnectKeyTask;

public final class TonConnectCallback implements ResponseCallback
{
	public final RequestSender owner;
	public final EmulateCallback connection;
	public final WalletStorage sessionStore;
	public final TL_wallet.tonConnectSession session;
	public final String origin;
	public final byte[] payload;
	public final JSONArray permissions;
	public final TLRPC.TL_urlAuthResultRequest authRequest;

	public TonConnectCallback(RequestSender owner, EmulateCallback connection,
					   WalletStorage sessionStore,
					   TL_wallet.tonConnectSession session,
					   String origin, byte[] payload, JSONArray permissions,
					   TLRPC.TL_urlAuthResultRequest authRequest) {
		this.owner = owner;
		this.connection = connection;
		this.sessionStore = sessionStore;
		this.session = session;
		this.origin = origin;
		this.payload = payload;
		this.permissions = permissions;
		this.authRequest = authRequest;
	}

	@Override
	public final void onResult(Object response, Object error) {
		RequestSender owner = this.owner;
		EmulateCallback connection = this.connection;
		WalletStorage sessionStore = this.sessionStore;
		TL_wallet.tonConnectSession session = this.session;
		String origin = this.origin;
		byte[] payload = this.payload;
		JSONArray permissions = this.permissions;
		TLRPC.TL_urlAuthResultRequest authRequest = this.authRequest;
		// Both casts throw ClassCastException if the reply is of another type.
		TL_wallet.tonConnectChallenge challenge = (TL_wallet.tonConnectChallenge) response;
		TLRPC.TL_error tlError = (TLRPC.TL_error) error;
		// A null error paired with a null challenge also takes the failure branch, where
		// describeError then receives a null error.
		if (tlError == null && challenge != null) {
			Utilities.globalQueue.postRunnable(new ConnectKeyTask(
					owner, sessionStore, session,
					origin, payload, permissions, authRequest, challenge, connection));
		}
		else {
			connection.onComplete(null, RequestSender.describeError(tlError, "registerKey"));
		}
	}
}
