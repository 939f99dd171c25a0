// Stands in for the chat part of the messenger's server: the account's dialogs, the history of each dialog (older parts by offset, long rich messages in part), its messages by id, and the texts, rich messages, files and stickers the account sends to it, and the stickers it looks for, the sticker sets it adds and those it has added, from memory.
package org.telegram.tgnet.server;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;

/**
 * Keeps each account's dialogs, messages, uploads and sticker sets in memory, answering requests
 * with far fewer checks and fields than the real server.
 */
public final class ChatServer {
    private static final AtomicLong documentIds = new AtomicLong(System.currentTimeMillis() << 8);
    private static final HashMap<Integer, HashMap<Long, ArrayList<TLRPC.Message>>> accounts = new HashMap<>();

    /** The document of the uploaded file the media names (the upload is used up). */
    private static TLRPC.Document uploaded(int account, TLRPC.InputMedia media) throws MessengerServer.Error {
        MessengerServer.State state = MessengerServer.state(account);
        ByteArrayOutputStream upload = media instanceof TLRPC.TL_inputMediaUploadedDocument && media.file != null
                ? state.uploads.remove(media.file.id) : null;
        if (upload == null) {
            throw new MessengerServer.Error(400, "MEDIA_INVALID");
        }
        TLRPC.TL_document document = new TLRPC.TL_document();
        document.id = documentIds.incrementAndGet();
        document.access_hash = document.id * 31;
        document.file_reference = new byte[0];
        document.date = (int) (System.currentTimeMillis() / 1000);
        // Every document gets data center 2 and an empty file reference, where the real server's
        // documents carry their actual data center and a non-empty reference.
        document.dc_id = 2;
        document.mime_type = media.mime_type;
        document.size = upload.size();
        document.attributes.addAll(media.attributes);
        state.documents.put(document.id, document);
        state.files.put(document.id, upload.toByteArray());
        return document;
    }

    /** A sticker of one of the server's sets, by its id and access hash. */
    private static TLRPC.Document sticker(int account, TLRPC.InputDocument id) throws MessengerServer.Error {
        for (TLRPC.TL_messages_stickerSet set : MessengerServer.state(account).stickerSets) {
            for (TLRPC.Document d : set.documents) {
                if (id != null && d.id == id.id && d.access_hash == id.access_hash) {
                    return d;
                }
            }
        }
        throw new MessengerServer.Error(400, "MEDIA_INVALID");
    }

    /** The messages of a dialog, oldest first; the dialog is made when first asked for. Tests may fill it. */
    public static synchronized ArrayList<TLRPC.Message> history(int account, long dialogId) {
        return accounts.computeIfAbsent(account, a -> new HashMap<>()).computeIfAbsent(dialogId, d -> new ArrayList<>());
    }

    /** The dialog of the peer, 0 when the server knows no such user or chat. */
    private static long dialogId(int account, TLRPC.InputPeer peer) {
        MessengerServer.State state = MessengerServer.state(account);
        if (peer instanceof TLRPC.TL_inputPeerSelf) {
            for (TLRPC.User u : state.users.values()) {
                if (u.self) {
                    return u.id;
                }
            }
        } else if (peer != null && peer.user_id != 0) {
            return state.users.containsKey(peer.user_id) ? peer.user_id : 0;
        } else if (peer != null) {
            long chatId = peer.chat_id != 0 ? peer.chat_id : peer.channel_id;
            return state.chats.containsKey(chatId) ? -chatId : 0;
        }
        return 0;
    }

    private static TLRPC.Peer peer(int account, long id) {
        TLRPC.Chat chat = MessengerServer.state(account).chats.get(-id);
        TLRPC.Peer peer = id > 0 ? new TLRPC.TL_peerUser() : chat.megagroup || chat.broadcast ? new TLRPC.TL_peerChannel() : new TLRPC.TL_peerChat();
        if (id > 0) {
            peer.user_id = id;
        } else if (peer instanceof TLRPC.TL_peerChannel) {
            peer.channel_id = -id;
        } else {
            peer.chat_id = -id;
        }
        return peer;
    }

    /** A rich message of more blocks than this goes into a history in part: its first blocks; asked for by its id, it comes whole. */
    private static final int PART_BLOCKS = 10;

    /** The message as a history lists it: a long rich message in part. */
    private static TLRPC.Message inHistory(TLRPC.Message m) {
        if (m.rich_message == null || m.rich_message.blocks.size() <= PART_BLOCKS) {
            return m;
        }
        TLRPC.Message part = new TLRPC.TL_message();
        part.id = m.id;
        part.out = m.out;
        part.date = m.date;
        part.from_id = m.from_id;
        part.peer_id = m.peer_id;
        part.dialog_id = m.dialog_id;
        part.rich_message = new TL_iv.RichMessage();
        part.rich_message.part = true;
        part.rich_message.blocks.addAll(m.rich_message.blocks.subList(0, PART_BLOCKS));
        part.rich_message.photos.addAll(m.rich_message.photos);
        part.rich_message.documents.addAll(m.rich_message.documents);
        return part;
    }

    /** The account's messages of the given ids. */
    private static TLRPC.messages_Messages byId(int account, ArrayList<Integer> ids) {
        TLRPC.messages_Messages res = new TLRPC.messages_Messages();
        for (ArrayList<TLRPC.Message> history : accounts.computeIfAbsent(account, a -> new HashMap<>()).values()) {
            for (TLRPC.Message m : history) {
                if (ids.contains(m.id)) {
                    res.messages.add(m);
                }
            }
        }
        return res;
    }

    /** The id of the dialog's last message, 0 when it has none. */
    private static int topId(ArrayList<TLRPC.Message> history) {
        return history.isEmpty() ? 0 : history.get(history.size() - 1).id;
    }

    /** The message the account sent to the peer joins its history, under the account's next message id. */
    static TLRPC.Updates store(int account, TLRPC.InputPeer to, TLRPC.Message message) throws MessengerServer.Error {
        long dialogId = dialogId(account, to);
        long self = dialogId(account, new TLRPC.TL_inputPeerSelf());
        if (dialogId == 0 || self == 0) {
            throw new MessengerServer.Error(400, "PEER_ID_INVALID");
        }
        int last = 0;
        for (ArrayList<TLRPC.Message> messages : accounts.computeIfAbsent(account, a -> new HashMap<>()).values()) {
            for (TLRPC.Message m : messages) {
                last = Math.max(last, m.id);
            }
        }
        // Ids come from one counter over all the account's dialogs, channels included, whereas
        // real channels number their messages on their own.
        message.id = last + 1;
        message.date = (int) (System.currentTimeMillis() / 1000);
        message.out = true;
        message.from_id = peer(account, self);
        message.peer_id = peer(account, dialogId);
        message.dialog_id = dialogId;
        history(account, dialogId).add(message);
        // The returned updates carry only the date, not the sent message or its id as the real
        // server's do.
        TLRPC.Updates updates = new TLRPC.Updates();
        updates.date = message.date;
        return updates;
    }

    /** Registers the history and send requests with the server stand-in. */
    public static void install() {
        MessengerServer.register(TLRPC.TL_messages_getHistory.class, (account, r) -> {
            long dialogId = dialogId(account, r.peer);
            if (dialogId == 0) {
                throw new MessengerServer.Error(400, "PEER_ID_INVALID");
            }
            MessengerServer.State state = MessengerServer.state(account);
            TLRPC.messages_Messages res = new TLRPC.messages_Messages();
            // Reading a history makes no dialog.
            ArrayList<TLRPC.Message> messages = accounts.computeIfAbsent(account, a -> new HashMap<>()).getOrDefault(dialogId, new ArrayList<>());
            for (int i = messages.size() - 1; i >= 0 && res.messages.size() < r.limit; i--) {
                TLRPC.Message m = messages.get(i);
                // Only offset id, min id and limit are applied; the request's add offset, max id,
                // offset date and hash are ignored, unlike on the real server.
                if (m.id > r.min_id && (r.offset_id == 0 || m.id < r.offset_id)) {
                    res.messages.add(inHistory(m));
                    TLRPC.User sender = m.from_id == null ? null : state.users.get(m.from_id.user_id);
                    if (sender != null && !res.users.contains(sender)) {
                        res.users.add(sender);
                    }
                }
            }
            if (dialogId > 0 && !res.users.contains(state.users.get(dialogId))) {
                res.users.add(state.users.get(dialogId));
            } else if (dialogId < 0) {
                res.chats.add(state.chats.get(-dialogId));
            }
            return res;
        });
        MessengerServer.register(TLRPC.TL_messages_getMessages.class, (account, r) -> byId(account, r.id));
        // The channel named in the request is ignored, so messages of any dialog with these ids
        // are returned.
        MessengerServer.register(TLRPC.TL_channels_getMessages.class, (account, r) -> byId(account, r.id));
        // The dialogs are the histories of the users and chats the server knows, the newest top message first.
        MessengerServer.register(TLRPC.TL_messages_getDialogs.class, (account, r) -> {
            MessengerServer.State state = MessengerServer.state(account);
            TLRPC.messages_Dialogs res = new TLRPC.messages_Dialogs();
            // Offset date, offset id and offset peer are ignored, so every call lists from the
            // newest dialog; the real server pages by them.
            ArrayList<Map.Entry<Long, ArrayList<TLRPC.Message>>> histories = new ArrayList<>(accounts.computeIfAbsent(account, a -> new HashMap<>()).entrySet());
            histories.sort((a, b) -> Integer.compare(topId(b.getValue()), topId(a.getValue())));
            for (Map.Entry<Long, ArrayList<TLRPC.Message>> history : histories) {
                long id = history.getKey();
                TLRPC.User user = id > 0 ? state.users.get(id) : null;
                TLRPC.Chat chat = id < 0 ? state.chats.get(-id) : null;
                if (res.dialogs.size() == r.limit) {
                    break;
                } else if (user == null && chat == null) {
                    continue;
                }
                TLRPC.Dialog dialog = new TLRPC.Dialog();
                dialog.peer = peer(account, id);
                dialog.top_message = topId(history.getValue());
                if (dialog.top_message != 0) {
                    res.messages.add(history.getValue().get(history.getValue().size() - 1));
                }
                res.dialogs.add(dialog);
                if (user != null) {
                    res.users.add(user);
                } else {
                    res.chats.add(chat);
                }
            }
            return res;
        });
        MessengerServer.register(TLRPC.TL_messages_sendMessage.class, (account, r) -> {
            boolean rich = r.rich_message != null && !r.rich_message.blocks.isEmpty();
            if (!rich && (r.message == null || r.message.trim().isEmpty())) {
                throw new MessengerServer.Error(400, "MESSAGE_EMPTY");
            }
            TLRPC.Message m = new TLRPC.TL_message();
            m.message = r.message;
            m.rich_message = rich ? r.rich_message : null;
            m.entities.addAll(r.entities);
            return store(account, r.peer, m);
        });
        MessengerServer.register(TLRPC.TL_messages_sendMedia.class, (account, r) -> {
            // Only an uploaded document or a sticker from the server's own sets is accepted; other
            // input media end in MEDIA_INVALID, though the real server takes photos, geo points
            // and more.
            TLRPC.Message m = new TLRPC.TL_message();
            m.media = new TLRPC.TL_messageMediaDocument();
            m.media.document = r.media instanceof TLRPC.TL_inputMediaDocument ? sticker(account, ((TLRPC.TL_inputMediaDocument) r.media).id) : uploaded(account, r.media);
            m.message = r.message;
            m.entities.addAll(r.entities);
            m.noforwards = r.noforwards;
            return store(account, r.peer, m);
        });
        MessengerServer.register(TLRPC.TL_messages_getStickers.class, (account, r) -> {
            TLRPC.TL_messages_stickers res = new TLRPC.TL_messages_stickers();
            for (TLRPC.TL_messages_stickerSet s : MessengerServer.state(account).stickerSets) {
                for (TLRPC.Document d : s.documents) {
                    if (d.attributes.stream().anyMatch(a -> a instanceof TLRPC.TL_documentAttributeSticker && r.emoticon.equals(a.alt))) {
                        res.stickers.add(d);
                    }
                }
            }
            return res;
        });
        MessengerServer.register(TLRPC.TL_messages_installStickerSet.class, (account, r) -> {
            for (TLRPC.TL_messages_stickerSet s : MessengerServer.state(account).stickerSets) {
                if (r.stickerset.short_name != null ? r.stickerset.short_name.equalsIgnoreCase(s.set.short_name) : r.stickerset.id == s.set.id) {
                    s.set.installed_date = (int) (System.currentTimeMillis() / 1000);
                    s.set.archived = r.archived;
                    return new TLRPC.TL_messages_stickerSetInstallResultSuccess();
                }
            }
            throw new MessengerServer.Error(400, "STICKERSET_INVALID");
        });
        MessengerServer.register(TLRPC.TL_messages_getAllStickers.class, (account, r) -> {
            TLRPC.TL_messages_allStickers res = new TLRPC.TL_messages_allStickers();
            for (TLRPC.TL_messages_stickerSet s : MessengerServer.state(account).stickerSets) {
                if (s.set.installed_date != 0 && !s.set.archived) {
                    res.sets.add(s.set);
                }
            }
            return res;
        });
    }
}
