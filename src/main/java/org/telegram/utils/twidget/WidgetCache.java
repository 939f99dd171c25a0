package org.telegram.utils.twidget;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AccountMessageHub;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.voip.VoipManager;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Wallet.WalletBackgroundTask;

import requests.RequestType;

/**
 * The widgets of shown messages, by cache key, with their stored local state and sizes, the queue
 * of widgets waiting to start, and the public-data polling of running widgets. Used on the UI
 * thread.
 */
public final class WidgetCache {
    /** At most this many widgets start at once; the others wait in waitingQueue. */
    public static final int MAX_STARTING = 2;

    public static final HashMap<String, WidgetMessageMedia> widgets = new HashMap<>();
    public static final HashMap<String, JSONObject> localData = new HashMap<>();
    public static final HashMap<String, WidgetRequest> activeRequests = new HashMap<>();
    public static final HashMap<String, WidgetMessageMedia> pendingSaves = new HashMap<>();
    public static final HashMap<String, SizeCache> sizeCaches = new HashMap<>();
    /** Widgets of embedded pages by their link. */
    public static final HashMap<String, WidgetMessageMedia> cache = new HashMap<>();
    public static final ArrayList<WidgetMessageMedia> waitingQueue = new ArrayList<>();
    public static final ArrayList<WidgetMessageMedia> starting = new ArrayList<>();
    /** Saves the merged local state after the 1 s debounce of WidgetView.saveData. */
    public static final Runnable refreshTask = new WalletBackgroundTask(8);
    /** Set while a link confirmation from a widget is shown. */
    public static boolean started;

    public static String makeKey(int account, int mid, long chatId) {
        return account + "_" + chatId + "_" + mid;
    }

    public static String nonEmptyOrNull(String value) {
        return TextUtils.isEmpty(value) ? null : value;
    }

    public static int pxToDp(int px) {
        return (int) Math.ceil(px / AndroidUtilities.density);
    }

    public static SizeCache getSizeCache(String key) {
        synchronized (sizeCaches) {
            SizeCache sizeCache = sizeCaches.get(key);
            if (sizeCache == null) {
                sizeCaches.put(key, sizeCache = new SizeCache());
            }
            return sizeCache;
        }
    }

    public static WidgetMessageMedia getWidgetOf(WidgetView view) {
        for (WidgetMessageMedia media : widgets.values()) {
            if (media.sandboxRef == view) {
                return media;
            }
        }
        return null;
    }

    /** Embedded widgets are links to a messenger host, like the links widgets may open. */
    public static boolean isSupported(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        if (!"https".equals(uri.getScheme()) || host == null) {
            return false;
        }
        for (String domain : QueryLimiter.TELEGRAM_HOSTS) {
            if (host.equals(domain) || host.endsWith("." + domain)) {
                return true;
            }
        }
        return false;
    }

    /** Wallet calls are offered only to querying widgets of a bot in its private chat. */
    public static boolean isWalletWidget(WidgetMessageMedia media) {
        return media.canQuery && "private".equals(media.chatKind);
    }

    /** The data a widget receives: its chat data and the bot's public data. */
    public static String buildData(WidgetMessageMedia media) {
        JSONObject data = new JSONObject();
        try {
            data.put("chat", media.chatData == null ? JSONObject.NULL : media.chatData);
            data.put("public", media.publicData == null ? JSONObject.NULL : media.publicData);
        } catch (Exception ignored) {
        }
        return data.toString();
    }

    public static void setWidgetData(WidgetMessageMedia media, String chatData, String publicData) {
        media.chatData = chatData;
        media.publicData = publicData;
        media.lastUpdate = System.currentTimeMillis();
        if (media.sandboxRef != null) {
            media.sandboxRef.setData(buildData(media));
        }
    }

    /**
     * What the widget may do in its chat, for its limiter: queries, background queries and wallet
     * calls (only a wallet widget gets a "wallet").
     */
    public static String buildContext(WidgetMessageMedia media) {
        JSONObject context = new JSONObject();
        try {
            context.put("canQuery", media.canQuery);
            context.put("backgroundQuery", media.backgroundQuery);
            context.put("chatType", media.chatKind == null ? JSONObject.NULL : media.chatKind);
            if (isWalletWidget(media)) {
                context.put("wallet", true);
            }
        } catch (Exception ignored) {
        }
        return context.toString();
    }

    /** A cell shows the widget: it starts once its stored state is read. */
    public static void show(WidgetMessageMedia media) {
        media.sequence++;
        if (media.loading) {
            updateWidget(media);
        } else {
            media.ready = true;
            ensureLoaded();
        }
    }

    /** The cell no longer shows the widget: it stops (keeping its last frame) and frees its slot. */
    public static void hide(WidgetMessageMedia media) {
        media.sequence = Math.max(0, media.sequence - 1);
        waitingQueue.remove(media);
        WidgetView view = media.sandboxRef;
        if (view != null) {
            view.needsSync = true;
            view.close();
        }
        removeFromActive(media);
    }

    /**
     * Height of the widget drawn at this width: its last frame, else its fixed height, else the
     * height stored for this width, else the smallest height a widget is kept at (50 dp).
     */
    public static int heightOf(WidgetMessageMedia media, int width) {
        WidgetView view = media.sandboxRef;
        if (view != null && view.maxSize > 0) {
            return view.maxSize;
        }
        if (media.height > 0) {
            return AndroidUtilities.dp(media.height);
        }
        SizeCache sizes = getSizeCache(media.cacheKey());
        synchronized (sizes) {
            for (int[] entry : sizes.entries) {
                if (entry[0] == pxToDp(width)) {
                    return AndroidUtilities.dp(entry[1]);
                }
            }
        }
        return AndroidUtilities.dp(50);
    }

    /** Gives a loaded widget its current data and starts it unless it waits for a free slot. */
    public static void updateWidget(WidgetMessageMedia media) {
        WidgetView view = media.sandboxRef;
        if (view == null) {
            return;
        }
        view.setData(buildData(media));
        if (view.session != null || media.failed) {
            return;
        }
        if (starting.size() >= MAX_STARTING) {
            if (!waitingQueue.contains(media)) {
                waitingQueue.add(media);
            }
            return;
        }
        starting.add(media);
        // A widget that has not rendered in 10 s gives its slot to the next one.
        AndroidUtilities.runOnUIThread(media.listener, 10_000L);
        view.start();
    }

    /** Starts the next waiting widget whose stored state is read. */
    public static void startNext() {
        for (Iterator<WidgetMessageMedia> it = waitingQueue.iterator(); it.hasNext() && starting.size() < MAX_STARTING; ) {
            WidgetMessageMedia media = it.next();
            if (!media.loading) {
                continue;
            }
            it.remove();
            updateWidget(media);
        }
    }

    public static void removeFromActive(WidgetMessageMedia media) {
        AndroidUtilities.cancelRunOnUIThread(media.listener);
        if (starting.remove(media)) {
            startNext();
        }
    }

    /** Reads the stored state of widgets not read yet; each read ends in startNext. */
    public static void ensureLoaded() {
        for (WidgetMessageMedia media : widgets.values()) {
            if (!media.loading && !media.restricted) {
                media.loading = true;
                AccountMessageHub hub = AccountMessageHub.getInstance(media.accountId);
                hub.queue.postRunnable(new WidgetTask2(hub, media));
            }
        }
    }

    /** Tells the cells of every widget to read their state again. */
    public static void flushCallbacks() {
        for (WidgetMessageMedia media : widgets.values()) {
            for (Object listener : new ArrayList<>(media.listeners)) {
                ((Runnable) listener).run();
            }
        }
    }

    /**
     * Polls the public data of every running widget that asked for live data, one request per
     * account and widget id; polling of widgets no longer shown stops.
     */
    public static void syncRequests() {
        HashMap<String, WidgetMessageMedia> wanted = new HashMap<>();
        for (WidgetMessageMedia media : widgets.values()) {
            WidgetView view = media.sandboxRef;
            if (view != null && view.session != null && view.pendingRelease && !media.restricted && media.sequence > 0 && media.widgetIndex > 0) {
                wanted.put(media.accountId + "/" + media.widgetId, media);
            }
        }
        for (Iterator<Map.Entry<String, WidgetRequest>> it = activeRequests.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, WidgetRequest> entry = it.next();
            if (!wanted.containsKey(entry.getKey())) {
                WidgetRequest request = entry.getValue();
                AndroidUtilities.cancelRunOnUIThread(request.refreshRunnable);
                if (request.requestId != 0) {
                    ConnectionsManager.getInstance(request.accountId).cancelRequest(request.requestId, true);
                    request.requestId = 0;
                }
                it.remove();
            }
        }
        for (Map.Entry<String, WidgetMessageMedia> entry : wanted.entrySet()) {
            if (!activeRequests.containsKey(entry.getKey())) {
                WidgetMessageMedia media = entry.getValue();
                WidgetRequest request = new WidgetRequest(media.accountId, media.widgetId, media.publicDataHash);
                activeRequests.put(entry.getKey(), request);
                AndroidUtilities.runOnUIThread(request.refreshRunnable);
            }
        }
    }

    /** Writes the local state waiting since the last saveData to the account's database. */
    public static void flushPendingSaves() {
        for (WidgetMessageMedia media : pendingSaves.values()) {
            JSONObject state = localData.get(media.cacheKey());
            JSONObject local = state == null ? null : state.optJSONObject("local");
            if (local == null) {
                continue;
            }
            AccountMessageHub hub = AccountMessageHub.getInstance(media.accountId);
            String value = local.toString();
            long uid = media.chatId;
            int mid = media.widgetIndex;
            hub.queue.postRunnable(() -> {
                try {
                    hub.database.executeFast("REPLACE INTO widget_state VALUES(?, ?, ?)", uid, mid, value);
                } catch (Exception e) {
                    hub.handleError(e);
                }
            });
        }
        pendingSaves.clear();
    }

    /**
     * Asks the widget's bot. The answer, an error or the 30 s timeout, whichever comes first, goes
     * back to the widget under queryId.
     */
    public static void queryWidget(WidgetMessageMedia media, WidgetView controller, long queryId, TLRPC.TL_widgetQueryTypeData query, byte[] data) {
        TLRPC.TL_messages_queryBotWidget req = new TLRPC.TL_messages_queryBotWidget();
        req.peer = AccountManager.getInstance(media.accountId).getInputPeer(media.chatId);
        req.msg_id = media.widgetIndex;
        req.query = query;
        req.data = data;
        boolean[] done = new boolean[1];
        WidgetQueryCallback[] callback = new WidgetQueryCallback[1];
        VoipManager timeout = new VoipManager(() -> {
            TLRPC.TL_error error = new TLRPC.TL_error();
            error.text = "WIDGET_RESPONSE_TIMEOUT";
            callback[0].onResult(null, error);
        });
        callback[0] = new WidgetQueryCallback(done, timeout, controller, queryId);
        AndroidUtilities.runOnUIThread(timeout, 30_000L);
        ConnectionsManager.getInstance(media.accountId).sendRequestTyped(req, new RequestType(3), callback[0]);
    }
}
