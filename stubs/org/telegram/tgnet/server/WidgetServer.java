// Stands in for the widget and share-link part of the messenger's server: widget public data, the bots' answers to widget queries, share themes and backdrops, contact and no-paid-messages tokens, from memory.
package org.telegram.tgnet.server;

import org.telegram.messenger.AccountManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;

import java.security.SecureRandom;
import java.util.HashMap;

/**
 * Answers the registered requests from one in-memory Widgets record per account, which is made on
 * first use with three fixed backdrops; install must run first.
 */
public final class WidgetServer {
    private static final SecureRandom random = new SecureRandom();
    private static final HashMap<Integer, Widgets> accounts = new HashMap<>();

    /** One widget's public data as its bot last published it; tests may fill it. */
    public static final class PublicData {
        public String data;
        public long hash;
        public int period = 30;
    }

    /** What the server keeps of one account; tests may fill it. */
    public static final class Widgets {
        /** Public data by "peer id/message id". */
        public final HashMap<String, PublicData> publicData = new HashMap<>();
        /** The bots' answers to widget queries by "peer id/message id/query data"; a query with none gets no answer in time. */
        public final HashMap<String, String> answers = new HashMap<>();
        /** Share themes by peer id (the user's own under 0). */
        public final HashMap<Long, TLRPC.ShareTheme> themes = new HashMap<>();
        public final TLRPC.TL_shareThemeBackdrops backdrops = new TLRPC.TL_shareThemeBackdrops();
        public String username;
        public TLRPC.TL_exportedContactToken contactToken;
        public TLRPC.TL_exportedNoPaidMessagesToken noPaidToken;
    }

    public static synchronized Widgets widgets(int account) {
        return accounts.computeIfAbsent(account, a -> {
            Widgets w = new Widgets();
            int[][] colors = {{0x5B8DD6, 0x3C5FA0, 0x8FB5F0, 0xFFFFFF}, {0x6FBF73, 0x3E8E48, 0xA5DDA8, 0xFFFFFF}, {0xE0A458, 0xB5743A, 0xF2C994, 0x2B1A08}};
            for (int i = 0; i < colors.length; i++) {
                TL_stars.starGiftAttributeBackdrop b = new TL_stars.starGiftAttributeBackdrop();
                b.backdrop_id = i + 1;
                b.center_color = colors[i][0];
                b.edge_color = colors[i][1];
                b.pattern_color = colors[i][2];
                b.text_color = colors[i][3];
                w.backdrops.backdrops.add(b);
            }
            // The hash stays at the backdrop count, 3, and is not recomputed when tests change the
            // list.
            w.backdrops.hash = colors.length;
            return w;
        });
    }

    private static long peerId(TLRPC.InputPeer peer) {
        if (peer == null || peer instanceof TLRPC.TL_inputPeerSelf) {
            return 0;
        }
        // No access hash is checked; chat and channel ids share the negative keys, and a null or
        // self peer gives 0.
        return peer.user_id != 0 ? peer.user_id : -(peer.chat_id != 0 ? peer.chat_id : peer.channel_id);
    }

    private static String token() {
        byte[] bytes = new byte[12];
        random.nextBytes(bytes);
        StringBuilder s = new StringBuilder();
        for (byte b : bytes) {
            s.append(String.format("%02x", b & 0xff));
        }
        return s.toString();
    }

    private static int now() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /** Registers the widget and share-link requests with the server stand-in. */
    public static void install() {
        MessengerServer.register(TLRPC.TL_messages_getWidgetPublicData.class, (account, r) -> {
            PublicData data = widgets(account).publicData.get(peerId(r.peer) + "/" + r.msg_id);
            if (data == null) {
                throw new MessengerServer.Error(400, "MESSAGE_ID_INVALID");
            }
            TLRPC.TL_messages_widgetPublicData res = new TLRPC.TL_messages_widgetPublicData();
            res.period = data.period;
            res.hash = data.hash;
            res.data = data.data;
            return res;
        });
        MessengerServer.register(TLRPC.TL_messages_queryBotWidget.class, (account, r) -> {
            if (r.data == null || r.data.length > 262144) {
                throw new MessengerServer.Error(400, "QUERY_DATA_INVALID");
            }
            String answer = widgets(account).answers.get(peerId(r.peer) + "/" + r.msg_id + "/" + new String(r.data, java.nio.charset.StandardCharsets.UTF_8));
            if (answer == null) {
                throw new MessengerServer.Error(400, "WIDGET_RESPONSE_TIMEOUT");
            }
            TLRPC.TL_messages_botWidgetQueryAnswer res = new TLRPC.TL_messages_botWidgetQueryAnswer();
            res.result = answer;
            return res;
        });
        MessengerServer.register(TLRPC.TL_messages_getShareThemeBackdrops.class, (account, r) -> widgets(account).backdrops);
        MessengerServer.register(TLRPC.TL_messages_setShareTheme.class, (account, r) -> {
            if (r.theme == null) {
                throw new MessengerServer.Error(400, "THEME_INVALID");
            }
            widgets(account).themes.put(peerId(r.peer), r.theme);
            return new TLRPC.TL_boolTrue();
        });
        MessengerServer.register(TLRPC.TL_contacts_exportContactToken.class, (account, r) -> {
            Widgets w = widgets(account);
            if (w.contactToken == null || w.contactToken.expires <= now()) {
                TLRPC.TL_exportedContactToken t = new TLRPC.TL_exportedContactToken();
                t.url = "https://" + AccountManager.getInstance(account).f3 + "/contact/" + token();
                t.expires = now() + 3600;
                w.contactToken = t;
            }
            return w.contactToken;
        });
        MessengerServer.register(TLRPC.TL_contacts_exportNoPaidMessagesToken.class, (account, r) -> {
            Widgets w = widgets(account);
            // A temporary token lasts 60 seconds and is never stored; revoke replaces the kept
            // one; without a username the url is null.
            if (r.revoke || r.temporary || w.noPaidToken == null) {
                TLRPC.TL_exportedNoPaidMessagesToken t = new TLRPC.TL_exportedNoPaidMessagesToken();
                t.token = token();
                t.url = w.username == null ? null : "https://" + AccountManager.getInstance(account).f3 + "/" + w.username + "?free=" + t.token;
                t.expires = r.temporary ? now() + 60 : 0;
                if (r.temporary) {
                    return t;
                }
                w.noPaidToken = t;
            }
            return w.noPaidToken;
        });
    }
}
