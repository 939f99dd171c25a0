/*
 * Caches sticker and emoji sets for one account, indexed by id, by lowercased short name and by
 * type, and serves emoji keyword search. Sets reach the caches through l0, which returns a cached
 * set or requests it and stores the reply via putStickerSet on the UI thread. loadStickers runs l0
 * for every installed set. M loads keyword maps per language, building them on the network
 * callback and publishing them on the UI thread, and V searches only the languages already loaded.
 */
package org.telegram.messenger;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/** The account's sticker and emoji sets and the emoji keyword search. */
public class StickersController {
    public static final int TYPE_IMAGE = 0, TYPE_EMOJIPACKS = 5;
    /**
     * There is one instance per account. getInstance is synchronized, so concurrent callers for
     * the same account get the same instance.
     */
    private static final HashMap<Integer, StickersController> instances = new HashMap<>();

    public final int currentAccount;
    @SuppressWarnings("unchecked")
    public final ArrayList<Long>[] unreadStickerSets = new ArrayList[]{new ArrayList<>(), new ArrayList<>()};
    private final HashMap<Long, TLRPC.TL_messages_stickerSet> setsById = new HashMap<>();
    private final HashMap<String, TLRPC.TL_messages_stickerSet> setsByName = new HashMap<>();
    /**
     * Only installed, non-archived sets go into these lists, while setsById and setsByName keep
     * every set ever stored.
     */
    private final HashMap<Integer, ArrayList<TLRPC.TL_messages_stickerSet>> setsByType = new HashMap<>();
    private final HashMap<Integer, ArrayList<TLRPC.Document>> recent = new HashMap<>();
    private final HashMap<String, HashMap<String, ArrayList<String>>> keywords = new HashMap<>();

    private StickersController(int account) {
        currentAccount = account;
    }

    public static synchronized StickersController getInstance(int account) {
        return instances.computeIfAbsent(account, StickersController::new);
    }

    /**
     * Returns the id from the first sticker attribute that names a set, or -1 when the document is
     * null or has no such attribute.
     */
    public static long getStickerSetId(TLRPC.Document document) {
        if (document != null) {
            for (TLRPC.DocumentAttribute a : document.attributes) {
                if (a instanceof TLRPC.TL_documentAttributeSticker && ((TLRPC.TL_documentAttributeSticker) a).stickerset != null) {
                    return ((TLRPC.TL_documentAttributeSticker) a).stickerset.id;
                }
            }
        }
        return -1;
    }

    public TLRPC.messages_StickerSet getStickerSetById(long id) {
        return setsById.get(id);
    }

    /** The installed sets of the type. */
    public ArrayList<TLRPC.TL_messages_stickerSet> s0(int type) {
        return setsByType.computeIfAbsent(type, t -> new ArrayList<>());
    }

    /** The recent documents of the type (e.g. premium stickers). */
    public ArrayList<TLRPC.Document> i0(int type, boolean forceLoad) {
        return recent.computeIfAbsent(type, t -> new ArrayList<>());
    }

    public void putStickerSet(TLRPC.TL_messages_stickerSet set, int type) {
        // put returns the previous entry for the same id, which is removed from the type list
        // before the new copy may be added. A set stored again therefore never appears twice in a
        // list.
        TLRPC.TL_messages_stickerSet old = setsById.put(set.set.id, set);
        if (set.set.short_name != null) {
            // Names are lowercased with Locale.ROOT, so lookups in l0 ignore case and do not
            // depend on the device locale.
            setsByName.put(set.set.short_name.toLowerCase(Locale.ROOT), set);
        }
        ArrayList<TLRPC.TL_messages_stickerSet> list = s0(type);
        list.remove(old);
        // A set only looked up is not the account's.
        if (set.set.installed_date != 0 && !set.set.archived) {
            list.add(set);
        }
    }

    /** Loads the account's installed sets from the server. */
    public void loadStickers() {
        // The reply is handled on the UI thread, where the caches are written. Each set is
        // requested by id and access hash. Because returnNull is true and no callback is given, l0
        // only fills the cache and skips sets already cached.
        ConnectionsManager.getInstance(currentAccount).sendRequest(new TLRPC.TL_messages_getAllStickers(), (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            if (response instanceof TLRPC.TL_messages_allStickers) {
                for (TLRPC.StickerSet set : ((TLRPC.TL_messages_allStickers) response).sets) {
                    TLRPC.InputStickerSet input = new TLRPC.TL_inputStickerSetID();
                    input.id = set.id;
                    input.access_hash = set.access_hash;
                    l0(input, 0, false, true, null);
                }
            }
        }));
    }

    public void markStickerSetRead(long id) {
        // The long id is boxed, so this is remove(Object): it removes by value and returns whether
        // the id was present, and the notification is posted only when something changed.
        if (unreadStickerSets[0].remove(id)) {
            NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.A0, 0);
        }
    }

    public void onStickerSetShown(TLRPC.StickerSetCovered set) {
        if (set != null && set.set != null) {
            markStickerSetRead(set.set.id);
        }
    }

    /** The set, when known; otherwise it is requested and onLoaded gets it. */
    public TLRPC.TL_messages_stickerSet l0(TLRPC.InputStickerSet input, Integer hash, boolean cacheOnly, boolean returnNull, ValueReceiver onLoaded) {
        // A short name, when present, takes precedence over the id for the cache lookup.
        TLRPC.TL_messages_stickerSet known = input.short_name != null ? setsByName.get(input.short_name.toLowerCase(Locale.ROOT)) : setsById.get(input.id);
        // With cacheOnly the cached set or null is returned and no request is sent.
        if (known != null || cacheOnly) {
            return known;
        }
        TLRPC.TL_messages_getStickerSet req = new TLRPC.TL_messages_getStickerSet();
        req.stickerset = input;
        // The reply is stored on the UI thread before the callback runs, under TYPE_EMOJIPACKS or
        // TYPE_IMAGE by the set's emojis flag. On an error or any other reply type the callback
        // gets null.
        ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            if (response instanceof TLRPC.TL_messages_stickerSet) {
                TLRPC.TL_messages_stickerSet set = (TLRPC.TL_messages_stickerSet) response;
                putStickerSet(set, set.set.emojis ? TYPE_EMOJIPACKS : TYPE_IMAGE);
                if (onLoaded != null) {
                    onLoaded.a(set);
                }
            } else if (onLoaded != null) {
                onLoaded.a(null);
            }
        }));
        return returnNull ? null : known;
    }

    /** Loads the emoji keywords of the languages not known yet. */
    public void M(String[] languages, boolean force) {
        for (String lang : languages) {
            // Without force, a language already in keywords is skipped. An entry appears only once
            // a reply arrives, so a second call made before then sends another request.
            if (!force && keywords.containsKey(lang)) {
                continue;
            }
            TLRPC.TL_messages_getEmojiKeywords req = new TLRPC.TL_messages_getEmojiKeywords();
            req.lang_code = lang;
            ConnectionsManager.getInstance(currentAccount).sendRequest(req, (response, error) -> {
                if (response instanceof TLRPC.TL_emojiKeywordsDifference) {
                    HashMap<String, ArrayList<String>> map = new HashMap<>();
                    for (TLRPC.TL_emojiKeyword k : ((TLRPC.TL_emojiKeywordsDifference) response).keywords) {
                        // Keywords are lowercased with Locale.ROOT to match the lowercased query
                        // in V; if a keyword occurs twice, its last emoticon list wins.
                        map.put(k.keyword.toLowerCase(Locale.ROOT), k.emoticons);
                    }
                    // The map is built on the network callback and put into keywords on the UI
                    // thread, like the other caches.
                    AndroidUtilities.runOnUIThread(() -> keywords.put(lang, map));
                }
            });
        }
    }

    /** Emoji whose keywords start with the query, at most limit; onResult gets the list of emoji strings. */
    public void V(String[] languages, String query, boolean fullMatch, ValueReceiver onResult, boolean a, boolean b, boolean c,
                  boolean d, int limit) {
        ArrayList<String> out = new ArrayList<>();
        // A null query becomes empty, which every key starts with, so a prefix search then
        // collects emoji from every keyword up to limit.
        String q = query == null ? "" : query.toLowerCase(Locale.ROOT);
        for (String lang : languages == null ? new String[0] : languages) {
            HashMap<String, ArrayList<String>> map = keywords.get(lang);
            if (map == null) {
                continue;
            }
            // Keys are sorted, so results follow alphabetical keyword order: the query "ca" meets
            // "cat" before "cave". Languages are visited in the order given.
            for (String key : map.keySet().stream().sorted().toArray(String[]::new)) {
                if (fullMatch ? key.equals(q) : key.startsWith(q)) {
                    for (String e : map.get(key)) {
                        // An emoji already collected from another keyword or language is skipped,
                        // and the list stops growing at limit; with a limit of 0 or less nothing
                        // is added.
                        if (!out.contains(e) && out.size() < limit) {
                            out.add(e);
                        }
                    }
                }
            }
        }
        // The callback runs synchronously, and an empty list is passed when nothing matched.
        if (onResult != null) {
            onResult.a(out);
        }
    }
}
