package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;

/** A message of an account with what the screens derive from it. */
public class MessageObject {
    public static final int TYPE_TEXT = 0, TYPE_PHOTO = 1, TYPE_VOICE = 2, TYPE_VIDEO = 3, TYPE_ROUND_VIDEO = 5,
            TYPE_GIF = 8, TYPE_FILE = 9, TYPE_STICKER = 13, TYPE_MUSIC = 14;

    public final int currentAccount;
    public TLRPC.Message messageOwner;
    /** The kind of message (TYPE_...). */
    public int D;
    /** Media of the message changed; its layout is built again. */
    public boolean K1;
    /** A message of a secret chat. */
    public boolean h2;
    /** A scheduled message. */
    public boolean p1;
    public int colorIndex = -1;
    public int[] customColors;
    public TLRPC.PeerColor peerColor;
    /** Of a sponsored message: the sponsor's name, the ad's title, its link, media and sponsor photo. */
    public String Q0, v_2, R0;
    public TLRPC.MessageMedia Y0;
    public TLRPC.Photo T0;
    private boolean preview;
    /** The forward request of a shared game message. */
    public TLRPC.TL_messages_forwardMessages forwardRequest;
    /** The message's key in a grouped album, empty when alone. */
    public String key = "";
    /** Order of downloads: visible and newer messages first. */
    public int priority;

    public MessageObject(int account, TLRPC.Message message, boolean generateLayout, boolean checkMediaExists) {
        currentAccount = account;
        messageOwner = message;
        D = typeOf(message);
        h2 = DialogObject.C(B0(message));
    }

    private static TLRPC.Document document(TLRPC.Message m) {
        return m != null && m.media != null ? m.media.document : null;
    }

    private static boolean hasAttribute(TLRPC.Document d, Class<?> type) {
        if (d != null) {
            for (TLRPC.DocumentAttribute a : d.attributes) {
                if (type.isInstance(a)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static int typeOf(TLRPC.Message m) {
        if (m == null || m.media == null || m.media instanceof TLRPC.TL_messageMediaEmpty) {
            return TYPE_TEXT;
        }
        if (m.media.photo != null) {
            return TYPE_PHOTO;
        }
        TLRPC.Document d = m.media.document;
        if (d == null) {
            return TYPE_TEXT;
        }
        if (R4(m)) {
            return TYPE_VOICE;
        }
        if (e3(m)) {
            return TYPE_ROUND_VIDEO;
        }
        if (hasAttribute(d, TLRPC.TL_documentAttributeSticker.class)) {
            return TYPE_STICKER;
        }
        if (hasAttribute(d, TLRPC.TL_documentAttributeVideo.class)) {
            return "video/mp4".equals(d.mime_type) && hasAttribute(d, TLRPC.TL_documentAttributeAnimated.class) ? TYPE_GIF : TYPE_VIDEO;
        }
        if (hasAttribute(d, TLRPC.TL_documentAttributeAudio.class)) {
            return TYPE_MUSIC;
        }
        return TYPE_FILE;
    }

    public static long B0(TLRPC.Message m) {
        if (m == null) {
            return 0;
        }
        if (m.dialog_id == 0 && m.peer_id != null) {
            m.dialog_id = DialogObject.getPeerId(m.peer_id);
        }
        return m.dialog_id;
    }

    /** A voice message. */
    public static boolean R4(TLRPC.Message m) {
        TLRPC.Document d = document(m);
        if (d != null) {
            for (TLRPC.DocumentAttribute a : d.attributes) {
                if (a instanceof TLRPC.TL_documentAttributeAudio && ((TLRPC.TL_documentAttributeAudio) a).voice) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A round video message. */
    public static boolean e3(TLRPC.Message m) {
        TLRPC.Document d = document(m);
        if (d != null) {
            for (TLRPC.DocumentAttribute a : d.attributes) {
                if (a instanceof TLRPC.TL_documentAttributeVideo && ((TLRPC.TL_documentAttributeVideo) a).round_message) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A message of a quick-reply shortcut. */
    public static boolean b4(TLRPC.Message m) {
        return m != null && m.quick_reply_shortcut_id != 0;
    }

    /** The quick-reply shortcut of the message. */
    public static int I1(TLRPC.Message m) {
        return m != null ? m.quick_reply_shortcut_id : 0;
    }

    /** The channel of the message, 0 outside channels. */
    public static long v0(TLRPC.Message m) {
        return m != null && m.peer_id != null ? m.peer_id.channel_id : 0;
    }

    /** The custom emoji document is an animated one (a sticker file, not a still image). */
    public static boolean C4(TLRPC.Document d) {
        return d != null && ("application/x-tgsticker".equals(d.mime_type) || "video/webm".equals(d.mime_type));
    }

    public static boolean isEmptyKey(String key) {
        return key == null || key.isEmpty();
    }

    public int getPriority() {
        return priority;
    }

    public TLRPC.Photo getMediaPhoto() {
        return messageOwner.media != null ? messageOwner.media.photo : null;
    }

    public TLRPC.Document getDocument() {
        return document(messageOwner);
    }

    /** The file name of the document. */
    public String I0() {
        TLRPC.Document d = getDocument();
        if (d == null) {
            return "";
        }
        for (TLRPC.DocumentAttribute a : d.attributes) {
            if (a instanceof TLRPC.TL_documentAttributeFilename) {
                return a.file_name;
            }
        }
        return d.file_name != null ? d.file_name : "";
    }

    /** Duration of the media in seconds. */
    public double L0() {
        TLRPC.Document d = getDocument();
        if (d != null) {
            for (TLRPC.DocumentAttribute a : d.attributes) {
                if (a instanceof TLRPC.TL_documentAttributeVideo) {
                    return ((TLRPC.TL_documentAttributeVideo) a).duration;
                }
                if (a instanceof TLRPC.TL_documentAttributeAudio) {
                    return ((TLRPC.TL_documentAttributeAudio) a).duration;
                }
            }
        }
        return 0;
    }

    public int getId() {
        return messageOwner.id;
    }

    public int getRealId() {
        return messageOwner.realId != 0 ? messageOwner.realId : messageOwner.id;
    }

    /** The dialog of the message. */
    public long Z0() {
        return B0(messageOwner);
    }

    public long getSenderId() {
        return messageOwner.from_id != null ? DialogObject.getPeerId(messageOwner.from_id) : Z0();
    }

    public TL_iv.RichMessage getRichMessage() {
        return messageOwner.rich_message;
    }

    /** A round video. */
    public boolean h4() {
        return D == TYPE_ROUND_VIDEO;
    }

    /** The message has been sent (it has a server id). */
    public boolean q4() {
        return messageOwner.id > 0;
    }

    public boolean w() {
        return q4() && messageOwner.send_state == 0;
    }

    /** Media that disappears after viewing. */
    public boolean l4() {
        return messageOwner.ttl > 0 || messageOwner.media != null && messageOwner.media.ttl_seconds != 0;
    }

    /** A sponsored message. */
    public boolean o4() {
        return R0 != null;
    }

    /** A voice message. */
    public boolean n4() {
        return D == TYPE_VOICE;
    }

    /** A music file. */
    public boolean t2() {
        return D == TYPE_MUSIC;
    }

    public boolean isOutOwner() {
        return messageOwner.out && !isSavedDialog();
    }

    public boolean isOutgoing() {
        return messageOwner.out;
    }

    public boolean isPreview() {
        return preview;
    }

    public boolean isSavedDialog() {
        return Z0() == UserConfigStore.getInstance(currentAccount).getClientUserId();
    }

    public boolean isFromChannel() {
        TLRPC.Chat chat = AccountManager.getInstance(currentAccount).getChat(v0(messageOwner));
        return chat != null && ChatObject.V(chat) && (messageOwner.from_id == null || messageOwner.from_id.channel_id != 0);
    }

    public boolean hasOwnColor() {
        return peerColor != null;
    }
}
