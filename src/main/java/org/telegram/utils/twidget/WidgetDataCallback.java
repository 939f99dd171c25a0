/*
 * Handles the server reply to a widget public-data request. A reply is ignored unless its request
 * is still the active one registered in `WidgetCache` for that account and widget. For the active
 * request it stores the refresh period and hash, and pushes the new data into every matching
 * unrestricted cached widget whose data or hash differs, posting an update for each. It then
 * reschedules the request's refresh runnable, so polling continues only while the request stays
 * active.
 */
package org.telegram.utils.twidget;

import android.text.TextUtils;

import java.util.Collection;

import org.telegram.messenger.AccountMessageHub;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ResponseCallback;
import org.telegram.tgnet.TLRPC;

import app.dispatch.WidgetDataUpdate;

public final class WidgetDataCallback implements ResponseCallback {

    public final WidgetRequest request;

    public WidgetDataCallback(WidgetRequest request) {
        this.request = request;
    }

    @Override
    public final void onResult(Object response, Object error) {
        TLRPC.messages_WidgetPublicData data = (TLRPC.messages_WidgetPublicData) response;
        TLRPC.TL_error err = (TLRPC.TL_error) error;
        WidgetRequest request = this.request;
        // Cleared before the staleness check, so even a superseded request no longer counts as in
        // flight.
        request.requestId = 0;
        if (WidgetCache.activeRequests.get(request.accountId + "/" + request.widgetId) != request) {
            return;
        }
        if (data != null) {
            // A missing or non-positive period becomes 30 seconds; others are clamped to 5 to
            // 3600, so 2 becomes 5 and 7200 becomes 3600.
            request.periodSeconds = data.period <= 0 ? 30 : Math.max(5, Math.min(3600, data.period));
            if (data instanceof TLRPC.TL_messages_widgetPublicData) {
                TLRPC.TL_messages_widgetPublicData publicData = (TLRPC.TL_messages_widgetPublicData) data;
                long hash = publicData.hash;
                request.hash = hash;
                String value = publicData.data;
                // The value normalized by `WidgetCache.nonEmptyOrNull` is what gets stored and
                // compared. The posted update receives the raw value, with null turned into an
                // empty string.
                String nonEmpty = WidgetCache.nonEmptyOrNull(value);
                for (WidgetMessageMedia media : (Collection<WidgetMessageMedia>) WidgetCache.widgets.values()) {
                    if (media.accountId == request.accountId && media.widgetId == request.widgetId
                            && !media.restricted && (!TextUtils.equals(media.publicData, nonEmpty)
                            || media.publicDataHash != hash)) {
                        media.publicDataHash = hash;
                        WidgetCache.setWidgetData(media, media.chatData, nonEmpty);
                        if (media.media != null) {
                            media.media.public_data_hash = hash;
                        }
                        AccountMessageHub hub = AccountMessageHub.getInstance(request.accountId);
                        hub.queue.postRunnable(new WidgetDataUpdate(hub, media.widgetIndex, media.chatId, value == null ? "" : value, hash, null));
                    }
                }
            }
        }
        // On an error or an empty reply, `periodSeconds` keeps its previous value and the refresh
        // is scheduled again anyway.
        AndroidUtilities.runOnUIThread(request.refreshRunnable, request.periodSeconds * 1000L);
    }
}
