// Stands in for the messenger's server: answers the protocol requests in process, from memory.
package org.telegram.tgnet.server;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.tgnet.tl.TL_stars;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MessengerServer {
    /** Answers one kind of request for an account; throws Error for an error answer. */
    public interface Handler<T extends TLObject> {
        TLObject handle(int account, T request) throws Error;
    }

    /** An error answer: code and text as the server sends them. */
    public static final class Error extends Exception {
        public final int code;

        public Error(int code, String text) {
            super(text);
            this.code = code;
        }
    }

    private static final Map<Class<?>, Handler<?>> handlers = new ConcurrentHashMap<>();

    /** What the server knows of each account. */
    public static final class State {
        public final HashMap<Long, TLRPC.User> users = new HashMap<>();
        public final HashMap<Long, TLRPC.Chat> chats = new HashMap<>();
        public final HashMap<Long, TLRPC.ChatFull> chatFulls = new HashMap<>();
        public final HashMap<Long, TLRPC.UserFull> userFulls = new HashMap<>();
        public final ArrayList<TLRPC.Document> ringtones = new ArrayList<>();
        /** Stars on the account and what came and went. */
        public long starsBalance;
        public final ArrayList<TL_stars.StarsTransaction> starsHistory = new ArrayList<>();
        public final HashMap<Long, TLRPC.Document> documents = new HashMap<>();
        public final HashMap<Long, ByteArrayOutputStream> uploads = new HashMap<>();
        /** Contents of the documents and photos the server can send, by document or photo id. */
        public final HashMap<Long, byte[]> files = new HashMap<>();
        public final ArrayList<TLRPC.TL_messages_stickerSet> stickerSets = new ArrayList<>();
        public final TLRPC.GlobalPrivacySettings privacy = new TLRPC.GlobalPrivacySettings();
        public final HashMap<Integer, ArrayList<TLRPC.PrivacyRule>> privacyRules = new HashMap<>();
        /** Emoji keywords by language: keyword to emoji. */
        public final HashMap<String, HashMap<String, ArrayList<String>>> emojiKeywords = new HashMap<>();
        /** The reactions the account chose on messages, by "dialog id:message id". */
        public final HashMap<String, ArrayList<TLRPC.Reaction>> messageReactions = new HashMap<>();
    }

    private static final HashMap<Integer, State> states = new HashMap<>();

    public static synchronized State state(int account) {
        return states.computeIfAbsent(account, a -> new State());
    }

    public static <T extends TLObject> void register(Class<T> type, Handler<? super T> handler) {
        handlers.put(type, handler);
    }

    @SuppressWarnings("unchecked")
    public static TLObject handle(int account, TLObject request) {
        Handler<TLObject> h = null;
        for (Class<?> c = request.getClass(); h == null && c != null; c = c.getSuperclass()) {
            h = (Handler<TLObject>) handlers.get(c);
        }
        try {
            if (h == null) {
                throw new Error(400, "METHOD_NOT_SUPPORTED");
            }
            TLObject answer;
            synchronized (MessengerServer.class) {
                answer = h.handle(account, request);
            }
            return answer;
        } catch (Error e) {
            TLRPC.TL_error error = new TLRPC.TL_error();
            error.code = e.code;
            error.text = e.getMessage();
            return error;
        }
    }

    private static TLObject bool(boolean value) {
        return value ? new TLRPC.TL_boolTrue() : new TLRPC.TL_boolFalse();
    }

    static {
        register(TLRPC.TL_messages_sendReaction.class, (account, r) -> {
            long dialogId = r.peer.user_id != 0 ? r.peer.user_id : -(r.peer.chat_id != 0 ? r.peer.chat_id : r.peer.channel_id);
            state(account).messageReactions.put(dialogId + ":" + r.msg_id, new ArrayList<>(r.reaction));
            return new TLRPC.Updates();
        });
        // Bytes are appended in arrival order under file_id, and the part's number is never read.
        // The messenger's server instead places each part by its file_part index. Here, parts must
        // therefore arrive in order and once each for the stored bytes to form the file.
        register(TLRPC.TL_upload_saveFilePart.class, (account, r) -> {
            state(account).uploads.computeIfAbsent(r.file_id, id -> new ByteArrayOutputStream()).writeBytes(r.bytes.toByteArray());
            return bool(true);
        });
        register(TLRPC.TL_upload_saveBigFilePart.class, (account, r) -> {
            if (r.file_part >= r.file_total_parts) {
                throw new Error(400, "FILE_PART_INVALID");
            }
            // file_part serves only the bound check above. As with small parts, bytes are appended
            // in arrival order, not placed by part number as the messenger's server does.
            state(account).uploads.computeIfAbsent(r.file_id, id -> new ByteArrayOutputStream()).writeBytes(r.bytes.toByteArray());
            return bool(true);
        });
        register(TLRPC.TL_contacts_resolveUsername.class, (account, r) -> {
            TLRPC.TL_contacts_resolvedPeer res = new TLRPC.TL_contacts_resolvedPeer();
            for (TLRPC.User u : state(account).users.values()) {
                if (u.username != null && u.username.equalsIgnoreCase(r.username)) {
                    res.peer = new TLRPC.TL_peerUser();
                    res.peer.user_id = u.id;
                    res.users.add(u);
                    return res;
                }
            }
            for (TLRPC.Chat c : state(account).chats.values()) {
                if (c.username != null && c.username.equalsIgnoreCase(r.username)) {
                    res.peer = new TLRPC.TL_peerChannel();
                    res.peer.channel_id = c.id;
                    res.chats.add(c);
                    return res;
                }
            }
            throw new Error(400, "USERNAME_NOT_OCCUPIED");
        });
        register(TLRPC.TL_messages_getCustomEmojiDocuments.class, (account, r) -> {
            org.telegram.tgnet.Vector v = new org.telegram.tgnet.Vector();
            for (Long id : r.document_id) {
                TLRPC.Document d = state(account).documents.get(id);
                if (d != null) {
                    v.objects.add(d);
                }
            }
            return v;
        });
        register(TLRPC.TL_messages_searchStickerSets.class, (account, r) -> {
            TLRPC.TL_messages_foundStickerSets res = new TLRPC.TL_messages_foundStickerSets();
            for (TLRPC.TL_messages_stickerSet s : state(account).stickerSets) {
                if (s.set.title != null && s.set.title.toLowerCase().contains(r.q.toLowerCase())) {
                    TLRPC.StickerSetCovered c = new TLRPC.StickerSetCovered();
                    c.set = s.set;
                    c.covers.addAll(s.documents.subList(0, Math.min(5, s.documents.size())));
                    res.sets.add(c);
                }
            }
            return res;
        });
        // Any offset and limit give a plain slice of the stored bytes, clamped to their length.
        // The messenger's server instead rejects offsets and limits that are not aligned to its
        // block sizes. The location's file reference is never read here, so the
        // FILE_REFERENCE_EXPIRED error below depends only on whether contents are stored under the
        // id.
        register(TLRPC.TL_upload_getFile.class, (account, r) -> {
            if (!(r.location instanceof TLRPC.TL_inputDocumentFileLocation || r.location instanceof TLRPC.TL_inputPhotoFileLocation)) {
                throw new Error(400, "LOCATION_INVALID");
            }
            byte[] data = state(account).files.get(r.location.id);
            if (data == null) {
                throw new Error(400, "FILE_REFERENCE_EXPIRED");
            }
            TLRPC.TL_upload_file res = new TLRPC.TL_upload_file();
            int from = (int) Math.min(r.offset, data.length);
            res.bytes = java.util.Arrays.copyOfRange(data, from, Math.min(data.length, from + r.limit));
            return res;
        });
        register(TLRPC.TL_messages_getStickerSet.class, (account, r) -> {
            for (TLRPC.TL_messages_stickerSet s : state(account).stickerSets) {
                boolean byName = r.stickerset.short_name != null && r.stickerset.short_name.equalsIgnoreCase(s.set.short_name);
                if (byName || r.stickerset.short_name == null && r.stickerset.id == s.set.id) {
                    return s;
                }
            }
            throw new Error(400, "STICKERSET_INVALID");
        });
        register(TLRPC.TL_messages_getEmojiKeywords.class, (account, r) -> {
            TLRPC.TL_emojiKeywordsDifference res = new TLRPC.TL_emojiKeywordsDifference();
            res.lang_code = r.lang_code;
            HashMap<String, ArrayList<String>> words = state(account).emojiKeywords.get(r.lang_code);
            if (words != null) {
                for (Map.Entry<String, ArrayList<String>> e : words.entrySet()) {
                    TLRPC.TL_emojiKeyword k = new TLRPC.TL_emojiKeyword();
                    k.keyword = e.getKey();
                    k.emoticons.addAll(e.getValue());
                    res.keywords.add(k);
                }
            }
            return res;
        });
        register(TL_account.getGlobalPrivacySettings.class, (account, r) -> state(account).privacy);
        register(TL_account.setGlobalPrivacySettings.class, (account, r) -> {
            state(account).privacy.noncontact_peers_paid_stars = r.settings.noncontact_peers_paid_stars;
            return state(account).privacy;
        });
        register(TL_account.getPrivacy.class, (account, r) -> {
            TL_account.privacyRules res = new TL_account.privacyRules();
            ArrayList<TLRPC.PrivacyRule> rules = state(account).privacyRules.get(r.key);
            if (rules == null) {
                res.rules.add(new TLRPC.TL_privacyValueAllowAll());
            } else {
                res.rules.addAll(rules);
            }
            return res;
        });
        register(TL_account.getPassword.class, (account, r) -> WalletServer.passwordState(account));
        register(TL_account.getConnectedBots.class, (account, r) -> new TL_account.connectedBots());
        register(TLRPC.TL_help_getTimezonesList.class, (account, r) -> {
            TLRPC.TL_help_timezonesList res = new TLRPC.TL_help_timezonesList();
            for (String id : java.util.TimeZone.getAvailableIDs()) {
                TLRPC.TL_timezone zone = new TLRPC.TL_timezone();
                zone.id = id;
                zone.name = java.util.TimeZone.getTimeZone(id).getDisplayName(java.util.Locale.getDefault());
                zone.utc_offset = java.util.TimeZone.getTimeZone(id).getRawOffset() / 1000;
                res.timezones.add(zone);
            }
            return res;
        });
        register(TLRPC.TL_messages_getFullChat.class, (account, r) -> {
            TLRPC.Chat chat = state(account).chats.get(r.chat_id);
            if (chat == null) {
                throw new Error(400, "CHAT_ID_INVALID");
            }
            TLRPC.TL_messages_chatFull res = new TLRPC.TL_messages_chatFull();
            res.full_chat = state(account).chatFulls.computeIfAbsent(r.chat_id, id -> {
                TLRPC.ChatFull full = new TLRPC.ChatFull();
                full.id = id;
                full.participants_count = chat.participants_count;
                return full;
            });
            res.chats.add(chat);
            return res;
        });
        register(TLRPC.TL_users_getFullUser.class, (account, r) -> {
            TLRPC.User user = state(account).users.get(r.id.user_id);
            if (user == null) {
                throw new Error(400, "USER_ID_INVALID");
            }
            TLRPC.TL_users_userFull res = new TLRPC.TL_users_userFull();
            res.full_user = state(account).userFulls.computeIfAbsent(user.id, id -> {
                TLRPC.UserFull full = new TLRPC.UserFull();
                full.id = id;
                return full;
            });
            res.users.add(user);
            return res;
        });
        register(TL_account.getSavedRingtones.class, (account, r) -> {
            ArrayList<TLRPC.Document> tones = state(account).ringtones;
            long hash = 0;
            for (TLRPC.Document d : tones) {
                hash = hash * 31 + d.id;
            }
            TL_account.TL_savedRingtones res = hash != 0 && hash == r.hash ? new TL_account.TL_savedRingtonesNotModified() : new TL_account.TL_savedRingtones();
            res.hash = hash;
            if (!(res instanceof TL_account.TL_savedRingtonesNotModified)) {
                res.ringtones.addAll(tones);
            }
            return res;
        });
        register(TLRPC.TL_contacts_search.class, (account, r) -> {
            TLRPC.TL_contacts_found res = new TLRPC.TL_contacts_found();
            String q = r.q.toLowerCase();
            for (TLRPC.User u : state(account).users.values()) {
                String name = ((u.first_name == null ? "" : u.first_name) + " " + (u.last_name == null ? "" : u.last_name)).toLowerCase();
                if (res.results.size() < r.limit && (name.contains(q) || u.username != null && u.username.toLowerCase().startsWith(q))) {
                    TLRPC.TL_peerUser peer = new TLRPC.TL_peerUser();
                    peer.user_id = u.id;
                    (u.contact ? res.my_results : res.results).add(peer);
                    res.users.add(u);
                }
            }
            for (TLRPC.Chat c : state(account).chats.values()) {
                if (res.results.size() < r.limit && (c.title != null && c.title.toLowerCase().contains(q) || c.username != null && c.username.toLowerCase().startsWith(q))) {
                    TLRPC.Peer peer = new TLRPC.TL_peerChannel();
                    peer.channel_id = c.id;
                    res.results.add(peer);
                    res.chats.add(c);
                }
            }
            return res;
        });
        register(TL_stars.getStarsStatus.class, (account, r) -> {
            TL_stars.StarsStatus res = new TL_stars.StarsStatus();
            res.balance = state(account).starsBalance;
            return res;
        });
        register(TL_stars.getStarsTransactions.class, (account, r) -> {
            TL_stars.StarsStatus res = new TL_stars.StarsStatus();
            res.balance = state(account).starsBalance;
            int from = r.offset == null || r.offset.isEmpty() ? 0 : Integer.parseInt(r.offset);
            ArrayList<TL_stars.StarsTransaction> all = new ArrayList<>();
            for (TL_stars.StarsTransaction t : state(account).starsHistory) {
                if (!r.inbound && !r.outbound || r.inbound && t.amount > 0 || r.outbound && t.amount < 0) {
                    all.add(t);
                }
            }
            int to = Math.min(all.size(), from + r.limit);
            res.history.addAll(all.subList(Math.min(from, to), to));
            res.next_offset = to < all.size() ? String.valueOf(to) : null;
            return res;
        });
        WalletServer.install();
        CommunityServer.install();
        WidgetServer.install();
        RichMessageServer.install();
        BusinessServer.install();
        ChatServer.install();
        ChatSettingsServer.install();
    }
}
