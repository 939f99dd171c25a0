/*
 * Handles the server reply to a no-paid-messages token export started from ShareThemeController. A
 * reply is dropped unless it belongs to the controller's current exportRequestId, and that id is
 * then cleared. A received token is stored on the controller together with a timestamp, written to
 * preferences unless temporary, and turned into a link that is handed to the theme host.
 */
package org.telegram.ui;

import android.os.SystemClock;

import app.sharelink.ShareThemeController;
import org.telegram.messenger.ResponseCallback;
import org.telegram.tgnet.TLRPC;

/**
 * The answer to exporting a no-paid-messages token (kind 1): the token is kept and shown as the
 * free link; a permanent one is also saved.
 */
public class NoPaidTokenCallback implements ResponseCallback {
    public final ShareThemeController controller;
    /**
     * This is a one-element array that is read only when the reply arrives, so the creator can
     * fill in the request id after constructing the callback.
     */
    public final int[] requestId;
    public final boolean temporary;
    public final int kind;

    public NoPaidTokenCallback(ShareThemeController controller, int[] requestId, boolean temporary, int kind) {
        this.controller = controller;
        this.requestId = requestId;
        this.temporary = temporary;
        this.kind = kind;
    }

    @Override
    public void onResult(Object response, Object error) {
        // A newer or cancelled request changes exportRequestId, so a stale reply returns here
        // without touching the controller.
        if (controller.exportRequestId != requestId[0]) {
            return;
        }
        // The id is cleared before the type check, so an error reply also ends the pending
        // request.
        controller.exportRequestId = 0;
        if (!(response instanceof TLRPC.TL_exportedNoPaidMessagesToken)) {
            return;
        }
        TLRPC.TL_exportedNoPaidMessagesToken token = (TLRPC.TL_exportedNoPaidMessagesToken) response;
        controller.noPaidToken = token;
        // elapsedRealtime is monotonic and unaffected by wall-clock changes, which makes it
        // suitable for measuring the token's age later.
        controller.noPaidTokenTime = SystemClock.elapsedRealtime();
        if (!temporary) {
            controller.getPrefs().edit().putString("qrNoPaidToken", token.token).putString("qrNoPaidUrl", token.url).apply();
        }
        controller.themeHost.setFreeLink(controller.buildLink(token));
    }
}
