/*
 * Keeps per-message voice transcription state in an access-ordered map capped near 32 entries,
 * keyed by account, user, a message-derived value, message id and document id. startTranscription
 * runs only on the main thread. It does one of three things: it creates a loading entry and starts
 * a VoiceTranscriber, or posts to the main handler when one is already tracked; it cancels an
 * entry that is still loading; or it toggles a finished entry's enabled flag. hasText, getText and
 * isTranscriptionReady read the cached entry first and fall back to fields on the message.
 * notifyUpdate posts a change notification after each state change.
 */
package app.ui2;

import android.content.Context;
import android.os.Looper;

import java.util.Iterator;
import java.util.LinkedHashMap;

import app.cyrimex.Callback;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.TLRPC;

public abstract class TranscriptionCache {
    private static final int MAX_ENTRIES = 32;
    // Access-ordered, so iteration starts from the least recently used entry
    public static final LinkedHashMap<String, TranscriptionSettings> cache =
            new LinkedHashMap<>(MAX_ENTRIES, 0.75f, true);

    /**
     * The values are copied first because the map is cleared before the entries are failed with
     * CANCELLED; entries without a transcriber are just dropped.
     */
    public static synchronized void clearAll() {
        var entries = cache.values().toArray(new TranscriptionSettings[0]);
        cache.clear();

        for (var entry : entries) {
            if (entry.options != null) {
                entry.options.fail(null, "CANCELLED");
            }
        }
    }

    /**
     * Cached text that is empty counts as no text; with no cache entry, the message's stored
     * voiceTranscription decides.
     */
    public static synchronized boolean hasText(MessageObject message) {
        String text = TranscriptionCache.getText(message);
        if (text == null) {
            if (message == null || message.messageOwner == null) {
                return false;
            }
            String value = message.messageOwner.voiceTranscription;
            return value != null && !value.isEmpty();
        }
        return !text.isEmpty();
    }

    /**
     * A cached entry is ready when its muted flag is false, and entries created by
     * startTranscription start with muted true; without an entry, the message's
     * voiceTranscriptionFinal flag is used.
     */
    public static synchronized boolean isTranscriptionReady(MessageObject message) {
        TranscriptionSettings entry = getEntry(message);
        if (entry == null) {
            if (message == null || message.messageOwner == null) {
                return false;
            }
            return message.messageOwner.voiceTranscriptionFinal;
        }
        return !entry.muted;
    }

    /**
     * Returns null for a null message, an id of 0 or below, a client user id of 0, or a message
     * without a document. For example, account 0, user 42, message 7 and document 99 give
     * "0:42:<MessageObject.B0 value>:7:99", so the same message under another login gets a
     * different key.
     */
    public static String cacheKey(MessageObject message) {
        if (message != null) {
            int account = message.currentAccount;
            if (message.getId() > 0) {
                long userId = UserConfigStore.getInstance(account).getClientUserId();
                TLRPC.Document document = message.getDocument();
                if (userId != 0 && document != null) {
                    return account
                            + ":"
                            + userId
                            + ":"
                            + MessageObject.B0(message.messageOwner)
                            + ":"
                            + message.getId()
                            + ":"
                            + document.id;
                }
            }
        }
        return null;
    }

    public static void notifyUpdate(MessageObject message) {
        message.K1 = true;
        // Posted on the message's own account, so only observers of that account receive it.
        NotificationCenter.getInstance(message.currentAccount).postNotificationName(
                NotificationCenter.z1,
                message,
                -1L,
                null,
                null,
                Boolean.TRUE
        );
    }

    /**
     * Not synchronized itself; the shown callers are. A null key finds nothing, because
     * startTranscription never puts one, and a hit moves the entry to the most recently used end.
     */
    public static TranscriptionSettings getEntry(MessageObject message) {
        if (!TranscriptionCache.canTranscribe(message)) {
            return null;
        }
        return cache.get(TranscriptionCache.cacheKey(message));
    }

    public static synchronized String getText(MessageObject message) {
        TranscriptionSettings entry = TranscriptionCache.getEntry(message);
        return entry == null ? null : entry.label;
    }

    public static synchronized void startTranscription(Context context, MessageObject message) {
        // Calls from any thread other than the main thread return without doing anything.
        if (Looper.myLooper() != Looper.getMainLooper()
                || !TranscriptionCache.canTranscribe(message)
                || !MediaFiles.isSharableMedia(message)) {
            return;
        }
        String key = TranscriptionCache.cacheKey(message);
        if (key == null) {
            return;
        }
        TranscriptionSettings entry = cache.get(key);
        // A second call while the entry is still loading cancels that job instead of starting
        // another.
        if (entry != null && entry.muted) {
            if (entry.options != null) {
                entry.options.fail(null, "CANCELLED");
            }
            return;
        }
        // A hidden entry is replaced by a fresh one, which restarts the transcription.
        if (entry == null || entry.hidden) {
            VoiceTranscriber transcriber = null;
            entry = new TranscriptionSettings();
            entry.label = "\u0417\u0430\u0433\u0440\u0443\u0436\u0430\u0435\u043c \u0437\u0430\u043f\u0438\u0441\u044c\u2026";
            entry.enabled = true;
            // muted marks the entry as in progress: trimCache will not evict it, and
            // isTranscriptionReady returns false for it.
            entry.muted = true;
            cache.put(key, entry);
            // Trimmed right after the insert; the new entry is in progress, so it is kept.
            TranscriptionCache.trimCache();
            TranscriptionCache.notifyUpdate(message);
            // The language comes from the transcription preferences and defaults to ru-RU.
            String language = context.getSharedPreferences("kod_dela_transcription", 0).getString(
                            "language",
                            "ru-RU"
                    );
            EngineConnection callback = new EngineConnection(
                    key,
                    entry,
                    message
            );
            // Only one VoiceTranscriber is tracked in MediaFiles.mediaCache. When one is already
            // set, the callback is posted to the main handler and entry.options stays null, so a
            // later second call or clearAll has no transcriber to fail for this entry.
            if (MediaFiles.mediaCache != null) {
                MediaFiles.mainHandler.post(new Callback(callback, 7));
            }
            else {
                transcriber =
                        new VoiceTranscriber(
                                context.getApplicationContext(),
                                message,
                                language,
                                callback
                        );
                MediaFiles.mediaCache = transcriber;
                // The work runs on MediaFiles.executor, and the Future is kept on the transcriber.
                transcriber.task = MediaFiles.executor.submit(new FileTask(transcriber, 0));
            }
            entry.options = transcriber;
            return;
        }
        // A finished entry only flips enabled and notifies; no new work starts.
        entry.enabled = !entry.enabled;
        TranscriptionCache.notifyUpdate(message);
    }

    /**
     * Walks from the least recently used entry. For example, with 34 entries where the oldest is
     * in progress, it skips that one and removes the next two finished ones; if every entry is in
     * progress, the map stays above 32.
     */
    public static void trimCache() {
        Iterator<TranscriptionSettings> iterator = cache.values().iterator();
        // Entries still in progress are never evicted
        while (cache.size() > 32 && iterator.hasNext()) {
            if (!iterator.next().muted) {
                iterator.remove();
            }
        }
    }

    /**
     * Needs an application context and the boolean flag in the transcription preferences set to
     * false; then the message must pass MessageObject.R4 on its owner or its own h4 check.
     */
    public static boolean canTranscribe(MessageObject message) {
        Context context = ApplicationLoader.applicationContext;
        return message != null && context != null && !context
                .getSharedPreferences("kod_dela_transcription", 0)
                .getBoolean("telegram", false)
                && (MessageObject.R4(message.messageOwner) || message.h4());
    }
}
