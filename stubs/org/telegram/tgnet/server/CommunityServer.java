// Stands in for the communities part of the messenger's server: communities, their linked chats, the join requests and chat photos, from memory.
package org.telegram.tgnet.server;

import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_communities;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Holds each account's communities in insertion-ordered static maps. Each community is a megagroup
 * channel that is also put into the shared MessengerServer.state chats and chatFulls, so
 * getFullChannel and the title, rights and photo edits all see the same objects. Dialog ids are
 * positive for users and negated for chats. peer() turns a dialog id back into a user, basic-group
 * or channel peer, depending on whether the stored chat is a TL_channel. linkPeer links a peer at
 * once when the call is an invite or canManage holds. Otherwise it records a request, updates
 * requests_pending and reports COMMUNITY_REQUEST_CREATED as an error. hidePeerLinkRequest and
 * hideAllPeerLinkRequests drop pending requests and link the peers when approved.
 * getPeerLinkRequests pages by a decimal offset: with 5 requests, offset "2" and limit 2, it
 * returns indexes 2 and 3 and the next offset "4". Community ids count up from 2,000,000,000.
 */
public final class CommunityServer {
    private static final LinkedHashMap<Integer, LinkedHashMap<Long, Community>> communities = new LinkedHashMap<>();
    private static long nextId = 2_000_000_000L;

    /** One community as the server keeps it: its chat, its full info (linked chats) and the pending join requests; tests may fill it. */
    public static final class Community {
        public final TLRPC.Chat chat;
        public final TLRPC.ChatFull full = new TLRPC.ChatFull();
        public final ArrayList<TL_communities.PeerLinkRequest> requests = new ArrayList<>();

        Community(TLRPC.Chat chat) {
            this.chat = chat;
            full.id = chat.id;
            full.linked_peers = new ArrayList<>();
            full.admins_count = 1;
        }
    }

    public static synchronized LinkedHashMap<Long, Community> communities(int account) {
        return communities.computeIfAbsent(account, a -> new LinkedHashMap<>());
    }

    /** Makes a community owned by the account, as TL_communities_create does. */
    public static synchronized Community create(int account, String title) {
        TLRPC.Chat chat = new TLRPC.TL_channel();
        chat.id = nextId++;
        chat.access_hash = chat.id * 31;
        chat.title = title;
        chat.creator = true;
        chat.megagroup = true;
        chat.date = (int) (System.currentTimeMillis() / 1000);
        MessengerServer.state(account).chats.put(chat.id, chat);
        Community community = new Community(chat);
        communities(account).put(chat.id, community);
        MessengerServer.state(account).chatFulls.put(chat.id, community.full);
        return community;
    }

    private static long dialogId(int account, TLRPC.InputPeer peer) {
        if (peer instanceof TLRPC.TL_inputPeerSelf) {
            return UserConfigStore.getInstance(account).getClientUserId();
        }
        return peer.user_id != 0 ? peer.user_id : -(peer.channel_id != 0 ? peer.channel_id : peer.chat_id);
    }

    private static TLRPC.Peer peer(int account, long dialogId) {
        TLRPC.Chat chat = dialogId < 0 ? MessengerServer.state(account).chats.get(-dialogId) : null;
        boolean basicGroup = chat != null && !(chat instanceof TLRPC.TL_channel);
        TLRPC.Peer peer = dialogId > 0 ? new TLRPC.TL_peerUser() : basicGroup ? new TLRPC.TL_peerChat() : new TLRPC.TL_peerChannel();
        if (dialogId > 0) {
            peer.user_id = dialogId;
        } else if (basicGroup) {
            peer.chat_id = -dialogId;
        } else {
            peer.channel_id = -dialogId;
        }
        return peer;
    }

    private static long peerId(TLRPC.Peer peer) {
        return peer.user_id != 0 ? peer.user_id : -(peer.channel_id != 0 ? peer.channel_id : peer.chat_id);
    }

    private static Community community(int account, TLRPC.InputPeer input) throws MessengerServer.Error {
        Community community = communities(account).get(-dialogId(account, input));
        if (community == null) {
            throw new MessengerServer.Error(400, "COMMUNITY_INVALID");
        }
        return community;
    }

    private static boolean isLinked(Community community, long dialogId) {
        for (TL_communities.CommunityPeer linked : community.full.linked_peers) {
            if (peerId(linked.peer) == dialogId) {
                return true;
            }
        }
        return false;
    }

    private static void link(int account, Community community, long dialogId) {
        if (!isLinked(community, dialogId)) {
            TL_communities.CommunityPeer linked = new TL_communities.CommunityPeer();
            linked.peer = peer(account, dialogId);
            community.full.linked_peers.add(linked);
        }
    }

    // The account may link chats itself: it owns the community, administers its links, or members are not barred from it.
    private static boolean canManage(TLRPC.Chat chat) {
        return chat.creator || chat.admin_rights != null && chat.admin_rights.manage_linked_peers
                || chat.default_banned_rights == null || !chat.default_banned_rights.manage_linked_peers;
    }

    private static TLRPC.Bool bool(boolean value) {
        return value ? new TLRPC.TL_boolTrue() : new TLRPC.TL_boolFalse();
    }

    private static TLRPC.Updates chatUpdate(TLRPC.Chat chat) {
        TLRPC.Updates updates = new TLRPC.Updates();
        updates.chats.add(chat);
        updates.date = (int) (System.currentTimeMillis() / 1000);
        return updates;
    }

    private static void addPeerObjects(int account, long dialogId, ArrayList<TLRPC.User> users, ArrayList<TLRPC.Chat> chats) {
        if (dialogId > 0) {
            TLRPC.User user = MessengerServer.state(account).users.get(dialogId);
            if (user != null && !users.contains(user)) {
                users.add(user);
            }
        } else {
            TLRPC.Chat chat = MessengerServer.state(account).chats.get(-dialogId);
            if (chat != null && !chats.contains(chat)) {
                chats.add(chat);
            }
        }
    }

    /** Registers the community requests with the server stand-in. */
    public static void install() {
        MessengerServer.register(TL_communities.TL_communities_create.class, (account, r) -> {
            if (r.title == null || r.title.trim().isEmpty()) {
                throw new MessengerServer.Error(400, "TITLE_INVALID");
            }
            Community community = create(account, r.title.trim());
            long peerId = dialogId(account, r.peer);
            link(account, community, peerId);
            TLRPC.Updates updates = chatUpdate(community.chat);
            addPeerObjects(account, peerId, updates.users, updates.chats);
            return updates;
        });
        MessengerServer.register(TL_communities.TL_communities_getJoinedCommunities.class, (account, r) -> {
            TLRPC.messages_Chats res = new TLRPC.messages_Chats();
            for (Community community : communities(account).values()) {
                res.chats.add(community.chat);
            }
            return res;
        });
        MessengerServer.register(TL_communities.linkPeer.class, (account, r) -> {
            Community community = community(account, r.community);
            long peerId = dialogId(account, r.peer);
            if (isLinked(community, peerId)) {
                throw new MessengerServer.Error(400, "PEER_ALREADY_LINKED");
            }
            if (r.invite || canManage(community.chat)) {
                link(account, community, peerId);
                return bool(true);
            }
            TL_communities.PeerLinkRequest request = new TL_communities.PeerLinkRequest();
            request.peer = peer(account, peerId);
            request.user_id = UserConfigStore.getInstance(account).getClientUserId();
            request.date = (int) (System.currentTimeMillis() / 1000);
            community.requests.add(request);
            community.full.requests_pending = community.requests.size();
            throw new MessengerServer.Error(400, "COMMUNITY_REQUEST_CREATED");
        });
        MessengerServer.register(TL_communities.getPeerLinkRequests.class, (account, r) -> {
            Community community = community(account, r.community);
            int from = r.offset == null || r.offset.isEmpty() ? 0 : Integer.parseInt(r.offset);
            int to = Math.min(community.requests.size(), from + Math.max(1, r.limit));
            TL_communities.PeerLinkRequests res = new TL_communities.PeerLinkRequests();
            for (TL_communities.PeerLinkRequest request : community.requests.subList(Math.min(from, to), to)) {
                res.requests.add(request);
                addPeerObjects(account, peerId(request.peer), res.users, res.chats);
                addPeerObjects(account, request.user_id, res.users, res.chats);
            }
            res.total_count = community.requests.size();
            res.next_offset = to < community.requests.size() ? String.valueOf(to) : null;
            return res;
        });
        MessengerServer.register(TL_communities.hidePeerLinkRequest.class, (account, r) -> {
            Community community = community(account, r.community);
            long peerId = dialogId(account, r.peer);
            boolean found = community.requests.removeIf(request -> peerId(request.peer) == peerId);
            if (!found) {
                throw new MessengerServer.Error(400, "REQUEST_INVALID");
            }
            if (r.approved) {
                link(account, community, peerId);
            }
            community.full.requests_pending = community.requests.size();
            return bool(true);
        });
        MessengerServer.register(TL_communities.hideAllPeerLinkRequests.class, (account, r) -> {
            Community community = community(account, r.community);
            if (r.approved) {
                for (TL_communities.PeerLinkRequest request : community.requests) {
                    link(account, community, peerId(request.peer));
                }
            }
            community.requests.clear();
            community.full.requests_pending = 0;
            return bool(true);
        });
        MessengerServer.register(TL_communities.unlinkPeer.class, (account, r) -> {
            Community community = community(account, r.community);
            long peerId = dialogId(account, r.peer);
            if (!community.full.linked_peers.removeIf(linked -> peerId(linked.peer) == peerId)) {
                throw new MessengerServer.Error(400, "PEER_NOT_LINKED");
            }
            return bool(true);
        });
        MessengerServer.register(TL_communities.getAvailablePeers.class, (account, r) -> {
            Community community = community(account, r.community);
            TLRPC.messages_Chats res = new TLRPC.messages_Chats();
            for (TLRPC.Chat chat : MessengerServer.state(account).chats.values()) {
                boolean admin = chat.creator || chat.admin_rights != null;
                if (admin && !chat.left && !communities(account).containsKey(chat.id) && !isLinked(community, -chat.id)) {
                    res.chats.add(chat);
                }
            }
            return res;
        });
        MessengerServer.register(TLRPC.TL_channels_getFullChannel.class, (account, r) -> {
            long chatId = r.channel == null ? 0 : r.channel.channel_id;
            TLRPC.Chat chat = MessengerServer.state(account).chats.get(chatId);
            if (chat == null) {
                throw new MessengerServer.Error(400, "CHANNEL_INVALID");
            }
            TLRPC.TL_messages_chatFull res = new TLRPC.TL_messages_chatFull();
            Community community = communities(account).get(chatId);
            if (community != null) {
                res.full_chat = community.full;
                for (TL_communities.CommunityPeer linked : community.full.linked_peers) {
                    addPeerObjects(account, peerId(linked.peer), res.users, res.chats);
                }
            } else {
                res.full_chat = MessengerServer.state(account).chatFulls.computeIfAbsent(chatId, id -> {
                    TLRPC.ChatFull full = new TLRPC.ChatFull();
                    full.id = id;
                    full.participants_count = chat.participants_count;
                    return full;
                });
            }
            res.chats.add(chat);
            return res;
        });
        MessengerServer.register(TLRPC.TL_messages_editChatTitle.class, (account, r) -> {
            TLRPC.Chat chat = MessengerServer.state(account).chats.get(-dialogId(account, r.peer));
            if (chat == null) {
                throw new MessengerServer.Error(400, "CHAT_ID_INVALID");
            }
            if (r.title == null || r.title.trim().isEmpty()) {
                throw new MessengerServer.Error(400, "CHAT_TITLE_EMPTY");
            }
            chat.title = r.title.trim();
            return chatUpdate(chat);
        });
        MessengerServer.register(TLRPC.TL_messages_editChatDefaultBannedRights.class, (account, r) -> {
            TLRPC.Chat chat = MessengerServer.state(account).chats.get(-dialogId(account, r.peer));
            if (chat == null) {
                throw new MessengerServer.Error(400, "CHAT_ID_INVALID");
            }
            chat.default_banned_rights = r.banned_rights;
            return chatUpdate(chat);
        });
        // The chat's photo from the parts uploaded under the file's id; no file removes it.
        MessengerServer.register(TLRPC.TL_messages_editChatPhoto.class, (account, r) -> {
            TLRPC.Chat chat = MessengerServer.state(account).chats.get(-dialogId(account, r.peer));
            if (chat == null) {
                throw new MessengerServer.Error(400, "CHAT_ID_INVALID");
            }
            TLRPC.Photo photo = null;
            if (r.file != null) {
                TLRPC.TL_inputMediaUploadedPhoto media = new TLRPC.TL_inputMediaUploadedPhoto();
                media.file = r.file;
                photo = ((TLRPC.TL_messageMediaPhoto) RichMessageServer.upload(account, media)).photo;
            }
            chat.photo = photo != null ? new TLRPC.TL_chatPhoto() : new TLRPC.TL_chatPhotoEmpty();
            chat.photo.photo_id = photo != null ? photo.id : 0;
            TLRPC.ChatFull full = MessengerServer.state(account).chatFulls.get(chat.id);
            if (full != null) {
                full.chat_photo = photo;
            }
            return chatUpdate(chat);
        });
    }
}
