// Stands in for the chat settings part of the messenger's server: the notification settings of each dialog, the account's boosts and the upgrade of a basic group to a supergroup, from memory.
package org.telegram.tgnet.server;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.tgnet.tl.TL_stories;

/**
 * Keeps per-account state in static maps keyed by account number: each dialog's mute deadline and
 * the boost slots. The handlers that install registers read and change these maps and the chats in
 * the shared MessengerServer.state. dialogId gives a known user its positive id and a known chat
 * or channel its negated id; an unknown peer fails with PEER_ID_INVALID. applyBoost moves slots
 * only when every requested slot exists. migrateChat deactivates the basic group and adds a
 * megagroup whose ids count up from 3,000,000,000.
 */
public final class ChatSettingsServer {
    private static final HashMap<Integer, HashMap<Long, Integer>> muteUntil = new HashMap<>();
    private static final HashMap<Integer, ArrayList<TL_stories.TL_myBoost>> boosts = new HashMap<>();
    private static long nextChannelId = 3_000_000_000L;

    /** Until when each dialog's notifications are off (absent: on, Integer.MAX_VALUE: for good). */
    public static synchronized HashMap<Long, Integer> muteUntil(int account) {
        return muteUntil.computeIfAbsent(account, a -> new HashMap<>());
    }

    /** The account's boost slots, each given to a chat; tests may fill it. */
    public static synchronized ArrayList<TL_stories.TL_myBoost> boosts(int account) {
        return boosts.computeIfAbsent(account, a -> new ArrayList<>());
    }

    /** The dialog of a peer the server knows, else the PEER_ID_INVALID error. */
    private static long dialogId(int account, TLRPC.InputPeer peer) throws MessengerServer.Error {
        MessengerServer.State state = MessengerServer.state(account);
        long chatId = peer == null ? 0 : peer.chat_id != 0 ? peer.chat_id : peer.channel_id;
        if (peer != null && peer.user_id != 0 && state.users.containsKey(peer.user_id)) {
            return peer.user_id;
        } else if (chatId != 0 && state.chats.containsKey(chatId)) {
            return -chatId;
        }
        throw new MessengerServer.Error(400, "PEER_ID_INVALID");
    }

    private static TL_stories.TL_premium_myBoosts myBoosts(int account) {
        MessengerServer.State state = MessengerServer.state(account);
        TL_stories.TL_premium_myBoosts res = new TL_stories.TL_premium_myBoosts();
        for (TL_stories.TL_myBoost boost : boosts(account)) {
            res.my_boosts.add(boost);
            TLRPC.Chat chat = boost.peer == null ? null : state.chats.get(boost.peer.chat_id != 0 ? boost.peer.chat_id : boost.peer.channel_id);
            if (chat != null && !res.chats.contains(chat)) {
                res.chats.add(chat);
            }
        }
        return res;
    }

    /** Registers the notification, boost and group upgrade requests with the server stand-in. */
    public static void install() {
        MessengerServer.register(TL_account.updateNotifySettings.class, (account, r) -> {
            long dialogId = dialogId(account, r.peer);
            if (r.mute_until == 0) {
                muteUntil(account).remove(dialogId);
            } else {
                muteUntil(account).put(dialogId, r.mute_until);
            }
            return new TLRPC.TL_boolTrue();
        });
        MessengerServer.register(TL_stories.TL_premium_getMyBoosts.class, (account, r) -> myBoosts(account));
        MessengerServer.register(TL_stories.TL_premium_applyBoost.class, (account, r) -> {
            long dialogId = dialogId(account, r.peer);
            TLRPC.Chat chat = MessengerServer.state(account).chats.get(-dialogId);
            // Only channels and supergroups take boosts.
            if (!(chat instanceof TLRPC.TL_channel)) {
                throw new MessengerServer.Error(400, "PEER_ID_INVALID");
            }
            ArrayList<TL_stories.TL_myBoost> moved = new ArrayList<>();
            for (TL_stories.TL_myBoost boost : boosts(account)) {
                if (r.slots.contains(boost.slot)) {
                    moved.add(boost);
                }
            }
            if (moved.size() != r.slots.size()) {
                throw new MessengerServer.Error(400, "SLOTS_EMPTY");
            }
            for (TL_stories.TL_myBoost boost : moved) {
                boost.peer = new TLRPC.TL_peerChannel();
                boost.peer.channel_id = chat.id;
                boost.date = (int) (System.currentTimeMillis() / 1000);
            }
            return myBoosts(account);
        });
        MessengerServer.register(TLRPC.TL_messages_migrateChat.class, (account, r) -> {
            TLRPC.Chat chat = MessengerServer.state(account).chats.get(r.chat_id);
            if (chat == null || chat instanceof TLRPC.TL_channel || chat.deactivated) {
                throw new MessengerServer.Error(400, "CHAT_ID_INVALID");
            }
            if (!chat.creator) {
                throw new MessengerServer.Error(403, "CHAT_ADMIN_REQUIRED");
            }
            TLRPC.Chat channel = new TLRPC.TL_channel();
            channel.id = nextChannelId++;
            channel.access_hash = channel.id * 31;
            channel.title = chat.title;
            channel.creator = true;
            channel.megagroup = true;
            channel.participants_count = chat.participants_count;
            channel.date = (int) (System.currentTimeMillis() / 1000);
            chat.deactivated = true;
            MessengerServer.state(account).chats.put(channel.id, channel);
            TLRPC.Updates updates = new TLRPC.Updates();
            updates.chats.add(channel);
            updates.chats.add(chat);
            updates.date = channel.date;
            return updates;
        });
    }
}
