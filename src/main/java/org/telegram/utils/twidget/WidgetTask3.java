/*
 * Dispatches one of several widget jobs chosen by `type`, casting `target` to the type that job
 * expects. The jobs remove media from the active set, request fresh public data, unbind an idle
 * service connection, push bounds to a session, run a runnable at background priority, or, for any
 * other type, initialize sessions with a `Context`.
 */
package org.telegram.utils.twidget;

import android.content.Context;

import java.util.Collection;

import requests.RequestType;

import org.telegram.messenger.AccountManager;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;

public final class WidgetTask3 implements Runnable {

    public final int type;
    public final Object target;

    public WidgetTask3(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                WidgetMessageMedia media = (WidgetMessageMedia) this.target;
                // Throws if the target is null, before anything in the cache is touched.
                media.getClass();
                WidgetCache.removeFromActive(media);
                break;

            case 1:
                WidgetRequest request = (WidgetRequest) this.target;
                int accountId = request.accountId;
                WidgetMessageMedia media2 = null;
                // Picks the first cached widget for this account and widget that is unrestricted
                // and has a positive sequence and message index. If none qualifies, the pending
                // requests are resynchronized instead.
                for (WidgetMessageMedia current : (Collection<WidgetMessageMedia>) WidgetCache.widgets.values()) {
                    if (current.accountId == accountId && current.widgetId == request.widgetId
                            && !current.restricted && current.sequence > 0 && current.widgetIndex > 0) {
                        media2 = current;
                        break;
                    }
                }

                if (media2 == null) {
                    WidgetCache.syncRequests();
                } else {
                    TLRPC.TL_messages_getWidgetPublicData data = new TLRPC.TL_messages_getWidgetPublicData();
                    data.peer = AccountManager.getInstance(media2.accountId).getInputPeer(media2.chatId);
                    data.msg_id = media2.widgetIndex;
                    // Sends the hash that `WidgetDataCallback` last stored. The returned id marks
                    // the request as in flight until that callback sets it back to 0.
                    data.hash = request.hash;
                    request.requestId = ConnectionsManager.getInstance(accountId).sendRequestTyped(data, new RequestType(3), new WidgetDataCallback(request));
                }
                break;
            case 2:
                EngineConnection connection2 = (EngineConnection) this.target;
                // Under the host lock, the service is unbound only when no references remain and
                // it is still bound. The host's slot is cleared only if it still holds this
                // connection, so a newer connection survives.
                synchronized (connection2.host.lock) {
                    if (connection2.refCount <= 0 && connection2.bound) {
                        connection2.bound = false;
                        connection2.service = null;
                        if (connection2.host.connection == connection2) {
                            connection2.host.connection = null;
                        }
                        connection2.host.context.unbindService(connection2);
                    }
                }
                break;

            case 3:
                WidgetView host = (WidgetView) this.target;

                if (host.session != null) {
                    host.session.updateContent(host.bounds);
                }

                break;
            case 4:
                Runnable runnable = (Runnable) this.target;
                // Lowers the current thread to background priority before running the job, and the
                // lower priority persists on that thread after the job finishes.
                android.os.Process.setThreadPriority(10);
                runnable.run();
                break;
            default:
                WidgetSession.initialize((Context) this.target);
        }
    }
}
