/*
 * Handles the reply to a bot widget query and reports it to the WidgetView under the query's id. A
 * one-element flag array shared with other holders makes only the first delivery count, whether it
 * is the server reply or an error delivered directly. After cancelling the related request, it
 * sends code 0 with the answer's result, or a nonzero error code with no payload.
 */
package org.telegram.utils.twidget;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ResponseCallback;
import org.telegram.messenger.voip.VoipManager;
import org.telegram.tgnet.TLRPC;

public final class WidgetQueryCallback implements ResponseCallback {
    /**
     * Shared single-element flag: whichever delivery arrives first sets it, and every later one
     * returns at once.
     */
    public final boolean[] done;
    public final VoipManager voipManager;
    public final WidgetView widget;
    public final long queryId;

    public WidgetQueryCallback(final boolean[] done, final VoipManager voipManager, final WidgetView widget, long queryId) {
        this.done = done;
        this.voipManager = voipManager;
        this.widget = widget;
        this.queryId = queryId;
    }

    @Override
    public final void onResult(Object response, Object error) {
        // Both casts throw if a response or error of another type arrives.
        TLRPC.TL_messages_botWidgetQueryAnswer answer = (TLRPC.TL_messages_botWidgetQueryAnswer) response;
        TLRPC.TL_error tlError = (TLRPC.TL_error) error;
        boolean[] done = this.done;
        if (done[0]) {
            return;
        }
        done[0] = true;
        AndroidUtilities.cancelVoipRequest(this.voipManager);
        if (answer != null) {
            this.widget.sendPayload(0, WidgetCache.nonEmptyOrNull(answer.result), this.queryId);
            return;
        }
        String errorText = tlError != null ? tlError.text : "";
        // "WIDGET_RESPONSE_TIMEOUT" gives 1, text starting with FLOOD_WAIT (such as FLOOD_WAIT_30)
        // gives 2, and anything else, including no error object (text ""), gives 3.
        this.widget.sendPayload("WIDGET_RESPONSE_TIMEOUT".equals(errorText) ? 1 : errorText != null && errorText.startsWith("FLOOD_WAIT") ? 2 : 3, null, this.queryId);
    }
}
