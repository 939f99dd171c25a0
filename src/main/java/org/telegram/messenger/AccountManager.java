/*
 * Keeps one instance per account, holding in-memory maps of users, chats, their full infos and
 * dialogs keyed by id; dialog ids are positive for users and negative for chats. Server actions
 * build a request and send it through the account's ConnectionsManager. Their callbacks switch to
 * the UI thread before storing the answer's users and chats and posting NotificationCenter events.
 * Input peers for requests are built from the cached objects, so a user or chat must be stored
 * before requests about it carry its access hash. The account preferences in p7 back the last tab,
 * community folders and per-chat setting exceptions.
 */
package org.telegram.messenger;

import android.content.Context;
import android.content.SharedPreferences;

import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

import app.dispatch.StoryStore;
import app.ui.util.ContentHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/** The account's known users, chats and dialogs, and the actions on them that go to the server. */
public class AccountManager {
    /**
     * Bits posted with updateInterfaces: UPDATE_MASK_NAME after a single user is put with notify,
     * and UPDATE_MASK_CHAT after chat rights or an Updates answer are applied.
     */
    public static final int UPDATE_MASK_NAME = 1, UPDATE_MASK_CHAT = 8192;
    /**
     * Guarded by the synchronized getInstance; entries are never removed.
     */
    private static final HashMap<Integer, AccountManager> instances = new HashMap<>();

    public final int currentAccount;
    /**
     * Concurrent maps allow reads from any thread while callbacks write. They reject null values,
     * which is why the put methods skip null objects.
     */
    private final ConcurrentHashMap<Long, TLRPC.User> users = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, TLRPC.Chat> chats = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, TLRPC.ChatFull> fullChats = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, TLRPC.UserFull> fullUsers = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, TLRPC.Dialog> dialogs = new ConcurrentHashMap<>();
    /** The top message of each dialog, by dialog id. */
    private final ConcurrentHashMap<Long, MessageObject> dialogMessage = new ConcurrentHashMap<>();
    public final ArrayList<TLRPC.Chat> joinedCommunities = new ArrayList<>();
    /** The account's own preferences. */
    public final SharedPreferences p7;
    /** Secret chats' link previews: 0 not asked, 1 on, 2 off. */
    public int R2;
    /** Host of the public links of users and chats. */
    public String f3 = "link.example";
    /** A contact token request is running. */
    public boolean h8;
    /** The last contact token the server gave. */
    public TLRPC.TL_exportedContactToken i8;
    /**
     * Starts at 0 in each new instance; setLastSelectedTab updates it together with the stored
     * preference.
     */
    public int lastSelectedTab;
    /**
     * Created on first use by getStoryStore.
     */
    private StoryStore storyStore;
    /** Longest ringtone in seconds and largest in bytes. */
    public int v4 = 5, w4 = 300 * 1024;
    /** Flags the account's requests carry. */
    public int requestFlags;
    public final AppConfig appConfig = new AppConfig();
    public final Settings settings = new Settings();
    public final WalletConfig walletConfig = new WalletConfig();
    public final PendingMessages pendingMessages = new PendingMessages();
    /**
     * An inner instance, so its requests and stores go to this account.
     */
    private final Resolver resolver = new Resolver();

    /** One value of the server's configuration. */
    public static class ConfigEntry {
        /**
         * Mutable, so the wrapped value can be replaced in place.
         */
        public Object value;

        ConfigEntry(Object value) {
            this.value = value;
        }
    }

    public static class AppConfig {
        /**
         * Each group holds its entries as ConfigEntry wrappers around a default-built value.
         */
        public final ConfigEntry widgetState = new ConfigEntry(new WidgetsConfig());
        public final ConfigEntry walletCurrencies = new ConfigEntry(new CurrencyConfig());
        public final ConfigEntry composePromptLimit = new ConfigEntry(new ComposePromptLimits());
    }

    public static class Settings {
        public final ConfigEntry lightMode = new ConfigEntry(new ConfigState());
        public final ConfigEntry darkMode = new ConfigEntry(new ConfigState());
    }

    public static class WalletConfig {
        public final ConfigEntry gramsFlag = new ConfigEntry(new FeatureFlag());
    }

    /** The messages being sent and not yet confirmed. */
    public static class PendingMessages {
        /**
         * A HashSet is not thread-safe, so reads go through the synchronized isPending.
         */
        private final java.util.HashSet<Long> keys = new java.util.HashSet<>();

        public synchronized boolean isPending(MessageObject m) {
            return keys.contains(key(m));
        }

        private static long key(MessageObject m) {
            // Z0() of 2 and id 5 give the key 2 × 31 + 5 = 67.
            return m.Z0() * 31 + m.getId();
        }
    }

    /** Finds users and chats by their public name through the server. */
    public class Resolver {
        /** onResolved gets the dialog id, or null when the name is not taken. */
        public void resolve(String username, String referrer, ResultReceiver onResolved) {
            TLRPC.TL_contacts_resolveUsername req = new TLRPC.TL_contacts_resolveUsername();
            req.username = username;
            getConnectionsManager().sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
                // id stays null for an error or for any answer that is not a resolved peer, so
                // onResolved runs once in every case, on the UI thread.
                Long id = null;
                if (response instanceof TLRPC.TL_contacts_resolvedPeer) {
                    TLRPC.TL_contacts_resolvedPeer r = (TLRPC.TL_contacts_resolvedPeer) response;
                    // Users and chats are stored before the callback, so the receiver can look up
                    // the returned id at once.
                    putUsers(r.users, false);
                    putChats(r.chats, false);
                    id = DialogObject.getPeerId(r.peer);
                }
                onResolved.onResult(id);
            }));
        }
    }

    private AccountManager(int account) {
        currentAccount = account;
        // Account 0 uses the "mainconfig" file and account 2 uses "mainconfig2", so the global
        // preferences are the same file as account 0's own.
        p7 = ApplicationLoader.applicationContext.getSharedPreferences(account == 0 ? "mainconfig" : "mainconfig" + account, Context.MODE_PRIVATE);
        // Read once here from the global file; later changes to the stored value do not reach this
        // field.
        R2 = getGlobalPreferences().getInt("secretWebpage2", 0);
    }

    public static synchronized AccountManager getInstance(int account) {
        // One instance per account number, shared across threads.
        return instances.computeIfAbsent(account, AccountManager::new);
    }

    public static SharedPreferences getMainSettings() {
        // Follows the account selected at the time of the call, so the returned preferences can
        // differ between calls.
        return getInstance(UserConfigStore.selectedAccount).p7;
    }

    public static SharedPreferences getGlobalPreferences() {
        return ApplicationLoader.applicationContext.getSharedPreferences("mainconfig", Context.MODE_PRIVATE);
    }

    public ConnectionsManager getConnectionsManager() {
        return ConnectionsManager.getInstance(currentAccount);
    }

    public TLRPC.User getUser(long id) {
        return users.get(id);
    }

    public TLRPC.Chat getChat(long id) {
        return chats.get(id);
    }

    public TLRPC.ChatFull getChatFull(long id) {
        return fullChats.get(id);
    }

    public TLRPC.UserFull getUserFull(long id) {
        return fullUsers.get(id);
    }

    public TLRPC.Dialog getDialog(long id) {
        return dialogs.get(id);
    }

    /** The user (positive id) or chat (negative id). */
    public TLObject getUserOrChat(long dialogId) {
        // −123 looks up chat 123 and 45 looks up user 45; 0 goes to getChat(0).
        return dialogId > 0 ? getUser(dialogId) : getChat(-dialogId);
    }

    public void putUser(TLRPC.User user, boolean fromCache) {
        if (user != null) {
            // A later put for the same id replaces the stored object; fromCache does not change
            // the outcome.
            users.put(user.id, user);
        }
    }

    /** As putUser; with notify the screens are told the user changed. */
    public void putUser(TLRPC.User user, boolean fromCache, boolean notify) {
        putUser(user, fromCache);
        if (notify) {
            // The notification is posted on the calling thread, after the map write.
            NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.updateInterfaces, UPDATE_MASK_NAME);
        }
    }

    public void putUsers(ArrayList<TLRPC.User> list, boolean fromCache) {
        if (list != null) {
            for (TLRPC.User u : list) {
                putUser(u, fromCache);
            }
        }
    }

    public void putChat(TLRPC.Chat chat, boolean fromCache) {
        if (chat != null) {
            chats.put(chat.id, chat);
        }
    }

    public void putChats(ArrayList<TLRPC.Chat> list, boolean fromCache) {
        if (list != null) {
            for (TLRPC.Chat c : list) {
                putChat(c, fromCache);
            }
        }
    }

    public void putChatFull(TLRPC.ChatFull full) {
        // full must not be null; chatInfoDidLoad is posted on every put, even when the same info
        // is stored again.
        fullChats.put(full.id, full);
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.chatInfoDidLoad, full, 0, false, false);
    }

    public void putUserFull(TLRPC.UserFull full) {
        fullUsers.put(full.id, full);
    }

    public TLRPC.Peer getPeer(long dialogId) {
        TLRPC.Peer peer;
        if (dialogId > 0) {
            peer = new TLRPC.TL_peerUser();
            peer.user_id = dialogId;
        } else {
            TLRPC.Chat chat = getChat(-dialogId);
            // A chat that is not cached is taken as a channel: −77 with no stored chat gives a
            // peerChannel with channel_id 77.
            peer = chat == null || chat.megagroup || chat.broadcast ? new TLRPC.TL_peerChannel() : new TLRPC.TL_peerChat();
            if (peer instanceof TLRPC.TL_peerChannel) {
                peer.channel_id = -dialogId;
            } else {
                peer.chat_id = -dialogId;
            }
        }
        return peer;
    }

    public TLRPC.InputPeer getInputPeer(long dialogId) {
        TLRPC.InputPeer peer;
        // The account's own id maps to inputPeerSelf before any cache lookup, so this works even
        // when the own user is not stored.
        if (dialogId == UserConfigStore.getInstance(currentAccount).getClientUserId()) {
            return new TLRPC.TL_inputPeerSelf();
        }
        if (dialogId > 0) {
            TLRPC.User user = getUser(dialogId);
            if (user == null) {
                // Without a cached user there is no access hash, so an empty peer is returned
                // instead.
                return new TLRPC.TL_inputPeerEmpty();
            }
            peer = new TLRPC.TL_inputPeerUser();
            peer.user_id = dialogId;
            peer.access_hash = user.access_hash;
        } else {
            TLRPC.Chat chat = getChat(-dialogId);
            if (chat == null) {
                return new TLRPC.TL_inputPeerEmpty();
            }
            if (chat.megagroup || chat.broadcast) {
                peer = new TLRPC.TL_inputPeerChannel();
                peer.channel_id = chat.id;
                peer.access_hash = chat.access_hash;
            } else {
                // Basic groups carry no access hash, only the chat id.
                peer = new TLRPC.TL_inputPeerChat();
                peer.chat_id = chat.id;
            }
        }
        return peer;
    }

    public TLRPC.InputUser getInputUser(TLRPC.User user) {
        if (user == null) {
            // A null user gives the empty input user rather than throwing.
            return new TLRPC.TL_inputUserEmpty();
        }
        TLRPC.InputUser input = new TLRPC.TL_inputUser();
        input.user_id = user.id;
        input.access_hash = user.access_hash;
        return input;
    }

    public TLRPC.InputUser getInputUser(long userId) {
        return getInputUser(getUser(userId));
    }

    public TLRPC.InputChannel getInputChannel(long chatId) {
        TLRPC.InputChannel input = new TLRPC.TL_inputChannel();
        TLRPC.Chat chat = getChat(chatId);
        input.channel_id = chatId;
        // An unknown chat gets access hash 0 along with the requested channel id.
        input.access_hash = chat != null ? chat.access_hash : 0;
        return input;
    }

    /** Stars the peer asks for each message sent to it; 0 when messages are free. */
    public long N1(long dialogId) {
        TLObject peer = getUserOrChat(dialogId);
        // A user or chat asking 10 stars gives 10; an unknown id or another object type gives 0.
        return peer instanceof TLRPC.User ? ((TLRPC.User) peer).send_paid_messages_stars
                : peer instanceof TLRPC.Chat ? ((TLRPC.Chat) peer).send_paid_messages_stars : 0;
    }

    /** Applies the users and chats an Updates answer carries. */
    public void processUpdates(TLRPC.Updates updates, boolean fromQueue) {
        // Only the answer's users and chats are applied here. UPDATE_MASK_CHAT is posted even when
        // both lists are empty.
        putUsers(updates.users, false);
        putChats(updates.chats, false);
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.updateInterfaces, UPDATE_MASK_CHAT);
    }

    public Resolver getResolver() {
        return resolver;
    }

    /** The ids as a list. */
    public static ArrayList<Integer> a(int[] ids) {
        // Boxes each id in array order; an empty array gives an empty list.
        ArrayList<Integer> list = new ArrayList<>();
        for (int id : ids) {
            list.add(id);
        }
        return list;
    }

    /** The dialog id written in text, 0 when it is not a number. */
    public static Long b(String text) {
        try {
            // " 42 " gives 42 after trimming; "abc" and null both land in the catch and give 0.
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    /** Content of the dialog may not be saved or forwarded. */
    public boolean A2(long dialogId) {
        // Only chats, reached through negative ids, can carry noforwards; users and unknown chats
        // give false.
        TLRPC.Chat chat = dialogId < 0 ? getChat(-dialogId) : null;
        return chat != null && chat.noforwards;
    }

    /** Asks the server for the user's full info; it is kept and observers get D0. */
    public void loadFullUser(TLRPC.User user, boolean force, int classGuid) {
        // A cached full info stops the request unless force is set; a null user sends nothing.
        if (user == null || !force && getUserFull(user.id) != null) {
            return;
        }
        TLRPC.TL_users_getFullUser req = new TLRPC.TL_users_getFullUser();
        req.id = getInputUser(user);
        getConnectionsManager().sendRequest(req, (response, error) -> {
            // Errors and other answer types change nothing and call nothing.
            if (response instanceof TLRPC.TL_users_userFull) {
                TLRPC.TL_users_userFull r = (TLRPC.TL_users_userFull) response;
                AndroidUtilities.runOnUIThread(() -> {
                    putUsers(r.users, false);
                    // The full user goes to AccountMessageHub rather than straight into fullUsers.
                    AccountMessageHub.getInstance(currentAccount).saveFullUser(r.full_user, true);
                });
            }
        });
    }

    /** Asks the server for the chat's full info; it is stored and observers get chatInfoDidLoad. */
    public void loadFullChat(long chatId) {
        TLObject req;
        // Channels and basic groups use different requests; both answers are read as
        // messages_chatFull.
        if (ChatObject.isChannel(getChat(chatId))) {
            TLRPC.TL_channels_getFullChannel r = new TLRPC.TL_channels_getFullChannel();
            r.channel = getInputPeer(-chatId);
            req = r;
        } else {
            TLRPC.TL_messages_getFullChat r = new TLRPC.TL_messages_getFullChat();
            r.chat_id = chatId;
            req = r;
        }
        getConnectionsManager().sendRequest(req, (response, error) -> {
            if (response instanceof TLRPC.TL_messages_chatFull) {
                TLRPC.TL_messages_chatFull res = (TLRPC.TL_messages_chatFull) response;
                AndroidUtilities.runOnUIThread(() -> {
                    putUsers(res.users, false);
                    putChats(res.chats, false);
                    AccountMessageHub.getInstance(currentAccount).saveChatFull(res.full_chat, false);
                });
            }
        });
    }

    public void changeChatTitle(long chatId, String title) {
        TLRPC.TL_messages_editChatTitle req = new TLRPC.TL_messages_editChatTitle();
        req.peer = getInputPeer(-chatId);
        req.title = title;
        // The title changes locally only when the server answers with Updates; errors are dropped.
        getConnectionsManager().sendRequest(req, (response, error) -> {
            if (response instanceof TLRPC.Updates) {
                AndroidUtilities.runOnUIThread(() -> processUpdates((TLRPC.Updates) response, false));
            }
        });
    }

    /** Sets the chat's photo (and video) from uploaded files; with no files the photo is removed. */
    public void changeChatAvatar(long chatId, TLRPC.InputPhoto oldPhoto, TLRPC.InputFile photo, TLRPC.InputFile video,
                                 TLRPC.VideoSize emojiMarkup, double videoStartTs, String videoPath,
                                 TLRPC.FileLocation small, TLRPC.FileLocation big, Runnable onDone) {
        TLRPC.TL_messages_editChatPhoto req = new TLRPC.TL_messages_editChatPhoto();
        req.peer = getInputPeer(-chatId);
        req.file = photo;
        req.video = video;
        req.video_start_ts = videoStartTs;
        req.video_emoji_markup = emojiMarkup;
        // onDone runs on the UI thread after any answer, success or failure.
        getConnectionsManager().sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            if (response instanceof TLRPC.Updates) {
                processUpdates((TLRPC.Updates) response, false);
            }
            if (onDone != null) {
                onDone.run();
            }
        }));
    }

    /** Makes a basic group a supergroup; onConverted gets the new chat id (0 on failure). */
    public void convertToMegaGroup(Context context, long chatId, BaseFragment fragment, ChatIdCallback onConverted, Runnable onError) {
        TLRPC.TL_messages_migrateChat req = new TLRPC.TL_messages_migrateChat();
        req.chat_id = chatId;
        getConnectionsManager().sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            if (response instanceof TLRPC.Updates) {
                TLRPC.Updates u = (TLRPC.Updates) response;
                processUpdates(u, false);
                // The first megagroup among the answer's chats is taken as the new supergroup, and
                // the method returns before onConverted(0) is reached.
                for (TLRPC.Chat c : u.chats) {
                    if (c.megagroup) {
                        onConverted.run(c.id);
                        return;
                    }
                }
            }
            // onError runs only when an error came back. Every path without a megagroup still ends
            // with onConverted(0), so onConverted must not be null.
            if (error != null && onError != null) {
                onError.run();
            }
            onConverted.run(0);
        }));
    }

    /** Creates a group (type 0) or channel (type 2); returns the request id. */
    public int createChat(String title, ArrayList<Long> members, String about, int type, boolean forImport,
                          android.location.Location location, String address, int ttlPeriod, BaseFragment fragment) {
        TLObject request;
        // Type 0 creates a basic group with the members. Any other type creates a channel: type 2
        // a broadcast channel, type 1 a supergroup. members is read only for type 0.
        if (type == 0) {
            TLRPC.TL_messages_createChat req = new TLRPC.TL_messages_createChat();
            req.title = title;
            for (Long id : members) {
                req.users.add(getInputUser(id));
            }
            request = req;
        } else {
            TLRPC.TL_channels_createChannel req = new TLRPC.TL_channels_createChannel();
            req.title = title;
            // A null about is sent as an empty string.
            req.about = about == null ? "" : about;
            req.broadcast = type == 2;
            req.megagroup = type != 2;
            request = req;
        }
        // Returns the request id from sendRequest. Success posts chatDidCreated with the first
        // chat's id, or 0 when there is none; any other answer posts chatDidFailCreate.
        return getConnectionsManager().sendRequest(request, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            if (response instanceof TLRPC.Updates) {
                TLRPC.Updates u = (TLRPC.Updates) response;
                processUpdates(u, false);
                long id = u.chats.isEmpty() ? 0 : u.chats.get(0).id;
                NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.chatDidCreated, id);
            } else {
                NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.chatDidFailCreate);
            }
        }));
    }

    /** Links the peer (a dialog id) to the community communityId; invite when the community asks it. The callback gets the answer and error. */
    public void linkCommunityPeer(long peerId, long communityId, boolean invite, boolean hidden, ResponseCallback callback) {
        org.telegram.tgnet.tl.TL_communities.linkPeer req = new org.telegram.tgnet.tl.TL_communities.linkPeer();
        // communityId is a positive chat id and is negated into a dialog id; peerId already is a
        // dialog id.
        req.community = getInputPeer(-communityId);
        req.peer = getInputPeer(peerId);
        req.invite = invite;
        req.hidden = hidden;
        getConnectionsManager().sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            // A new link changes the community's chats: its full chat is loaded again.
            if (error == null) {
                loadFullChat(communityId);
            }
            // The callback runs on the UI thread for success and failure alike, after the reload
            // has been started.
            callback.onResult(response, error);
        }));
    }

    /** The account's notification settings. */
    public final SharedPreferences notificationPrefs = ApplicationLoader.applicationContext.getSharedPreferences("Notifications", Context.MODE_PRIVATE);

    /** The dialogs of the account, most recent first. */
    public ArrayList<TLRPC.Dialog> getDialogs() {
        // A new list on each call, ordered by top_message with the highest first; ties keep the
        // map's iteration order.
        ArrayList<TLRPC.Dialog> list = new ArrayList<>(dialogs.values());
        list.sort((a, b) -> Integer.compare(b.top_message, a.top_message));
        return list;
    }

    public MessageObject getDialogMessage(long dialogId) {
        return dialogMessage.get(dialogId);
    }

    /** Asks the server for the account's dialogs; they replace the known ones, with their top messages, users and chats, and then onLoaded runs. */
    public void loadDialogs(Runnable onLoaded) {
        TLRPC.TL_messages_getDialogs req = new TLRPC.TL_messages_getDialogs();
        // At most 100 dialogs are asked for in one call.
        req.limit = 100;
        getConnectionsManager().sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            // A failed or unexpected answer leaves the known dialogs untouched and still runs
            // onLoaded.
            if (!(response instanceof TLRPC.messages_Dialogs)) {
                onLoaded.run();
                return;
            }
            TLRPC.messages_Dialogs res = (TLRPC.messages_Dialogs) response;
            putUsers(res.users, false);
            putChats(res.chats, false);
            // Both maps are cleared first, so dialogs missing from the answer are dropped along
            // with their top messages.
            dialogs.clear();
            dialogMessage.clear();
            for (TLRPC.Dialog dialog : res.dialogs) {
                // The id is set from the peer before the dialog is stored under it.
                dialog.id = DialogObject.getPeerId(dialog.peer);
                dialogs.put(dialog.id, dialog);
                // Each message is checked against each dialog; a dialog whose top message is not
                // in the answer gets no entry in dialogMessage.
                for (TLRPC.Message m : res.messages) {
                    // A message matches when its id is the dialog's top_message and
                    // MessageObject.B0 of it equals the dialog id.
                    if (m.id == dialog.top_message && MessageObject.B0(m) == dialog.id) {
                        dialogMessage.put(dialog.id, new MessageObject(currentAccount, m, false, false));
                    }
                }
            }
            onLoaded.run();
        }));
    }

    /** Notifications of the dialog (or its topic) are off, for good or until a time still to come. */
    public boolean isDialogMuted(long dialogId, long topicId, Object chat) {
        String key = DialogKeys.keyFor(dialogId, topicId, false);
        int mode = notificationPrefs.getInt("notify2_" + key, 0);
        // Mode 2 is muted with no end. Mode 3 is muted while the stored notifyuntil time is at or
        // after the server's current time: until 1000 is muted at time 900 but not at 1001. Any
        // other mode is not muted.
        return mode == 2 || mode == 3 && notificationPrefs.getInt("notifyuntil_" + key, 0) >= ConnectionsManager.getInstance(currentAccount).getCurrentTime();
    }

    /** The community's "show as folder" option. */
    public void f5(long communityId, boolean enabled) {
        // Stored per community under "community_folder" plus the id; apply writes in the
        // background.
        p7.edit().putBoolean("community_folder" + communityId, enabled).apply();
    }

    /** The community's linked peers: users (not bots), groups, channels and bots. */
    public ContentHolder x(long communityId) {
        ContentHolder holder = new ContentHolder(7);
        TLRPC.ChatFull full = getChatFull(communityId);
        // The holder comes back empty when the full chat or its linked peers are not loaded.
        if (full == null || full.linked_peers == null) {
            return holder;
        }
        for (org.telegram.tgnet.tl.TL_communities.CommunityPeer linked : full.linked_peers) {
            TLObject peer = getUserOrChat(DialogObject.getPeerId(linked.peer));
            UserOrChat item = new UserOrChat();
            // Bot users go to extra and other users to primary. Channels that are not megagroups
            // go to items and other chats to secondary. Peers that are not in the caches are
            // skipped.
            if (peer instanceof TLRPC.User) {
                item.user = (TLRPC.User) peer;
                ((ArrayList<Object>) (item.user.bot ? holder.extra : holder.primary)).add(item);
            } else if (peer instanceof TLRPC.Chat) {
                item.chat = (TLRPC.Chat) peer;
                ((ArrayList<Object>) (ChatObject.isChannel(item.chat) && !item.chat.megagroup ? holder.items : holder.secondary)).add(item);
            }
        }
        return holder;
    }

    public void setDefaultBannedRights(long chatId, TLRPC.ChatBannedRights rights) {
        TLRPC.Chat chat = getChat(chatId);
        // The cached chat is changed and the screens are told before the server answers, so the
        // new rights show at once.
        if (chat != null) {
            chat.default_banned_rights = rights;
            NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.updateInterfaces, UPDATE_MASK_CHAT);
        }
        TLRPC.TL_messages_editChatDefaultBannedRights req = new TLRPC.TL_messages_editChatDefaultBannedRights();
        req.peer = getInputPeer(-chatId);
        req.banned_rights = rights;
        getConnectionsManager().sendRequest(req, (response, error) -> {
            if (response instanceof TLRPC.Updates) {
                AndroidUtilities.runOnUIThread(() -> processUpdates((TLRPC.Updates) response, false));
            }
        });
    }

    /** The chat of the bundle (user_id or chat_id) can be opened: it is known to the account. */
    public boolean checkCanOpenChat(android.os.Bundle bundle, BaseFragment fragment, MessageObject message, Object progress) {
        long userId = bundle.getLong("user_id", 0), chatId = bundle.getLong("chat_id", 0);
        // user_id takes precedence over chat_id; with both 0 or missing the answer is false.
        return userId != 0 ? getUser(userId) != null : chatId != 0 && getChat(chatId) != null;
    }

    public StoryStore getStoryStore() {
        if (storyStore == null) {
            storyStore = new StoryStore(currentAccount);
        }
        return storyStore;
    }

    /** The known user or chat with the public name, or null. */
    public TLObject f2(String username) {
        // Users are searched before chats, so a user and a chat with the same name give the user.
        // The comparison ignores case, and username must not be null.
        for (TLRPC.User user : users.values()) {
            if (username.equalsIgnoreCase(user.username)) {
                return user;
            }
        }
        for (TLRPC.Chat chat : chats.values()) {
            if (username.equalsIgnoreCase(chat.username)) {
                return chat;
            }
        }
        return null;
    }

    /** Opens the chat (its topics for a forum) over the fragment; a chat not known yet is kept first. */
    public void y3(TLRPC.Chat chat, BaseFragment fragment, int type, Object extra) {
        if (chat == null || fragment == null) {
            return;
        }
        // A chat already cached is kept; the passed object is stored only when none is.
        if (getChat(chat.id) == null) {
            putChat(chat, false);
        }
        android.os.Bundle args = new android.os.Bundle();
        args.putLong("chat_id", chat.id);
        // Forums open their topic list, other chats the chat screen.
        fragment.presentFragment(chat.forum ? new org.telegram.ui.TopicsListFragment(args) : new org.telegram.ui.ChatFragment(args));
    }

    /** Chats that have their own value of a setting type, kept in the account's preferences as "id:value,…". */
    public class SettingExceptions {
        public ArrayList<PickedDialog> b(int type) {
            ArrayList<PickedDialog> list = new ArrayList<>();
            // An empty string splits into one empty entry with no colon, which is skipped, so
            // nothing stored gives an empty list. "12:3,40:1" gives two entries. A non-numeric
            // part throws NumberFormatException.
            for (String entry : p7.getString("exceptions" + type, "").split(",")) {
                int sep = entry.indexOf(':');
                if (sep > 0) {
                    list.add(new PickedDialog(Long.parseLong(entry.substring(0, sep)), Integer.parseInt(entry.substring(sep + 1))));
                }
            }
            return list;
        }

        /** The type's value for the chats without their own. */
        public int c(int type) {
            // 0 when nothing was stored for the type.
            return p7.getInt("exceptionsDefault" + type, 0);
        }

        public void h(int type, ArrayList<PickedDialog> list) {
            // Rewrites the whole value from the list, in order; an empty list stores "", which b
            // reads back as an empty list.
            StringBuilder value = new StringBuilder();
            for (PickedDialog entry : list) {
                if (value.length() > 0) {
                    value.append(',');
                }
                value.append(entry.a).append(':').append(entry.position);
            }
            p7.edit().putString("exceptions" + type, value.toString()).apply();
        }
    }

    /**
     * Shares this manager's p7, so exceptions are stored per account.
     */
    public final SettingExceptions C7 = new SettingExceptions();

    public void setLastSelectedTab(int tab) {
        lastSelectedTab = tab;
        // apply saves in the background, while the field changes at once.
        p7.edit().putInt("lastSelectedTab", tab).apply();
    }
}
