package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;

/** What is sent: a text, a rich message or a file (a voice note when voice), where to, and how. */
public class SendMessageParams {
    public String message;
    public long peer;
    public MessageObject replyToMsg, replyToTopMsg;
    public ArrayList<TLRPC.MessageEntity> entities;
    public boolean searchLinks, notify = true;
    public int scheduleDate;
    public String path;
    public boolean voice;
    public long duration;
    /** A file to send: as a photo, or a document of this type with these attributes. */
    public boolean photo, noforwards;
    public String mime;
    public ArrayList<TLRPC.DocumentAttribute> attributes = new ArrayList<>();
    public long effect;
    public org.telegram.tgnet.tl.TL_iv.RichMessage richMessage;

    public static SendMessageParams of(String message, long peer, MessageObject replyToMsg, MessageObject replyToTopMsg,
                                       Object webPage, boolean searchLinks, ArrayList<TLRPC.MessageEntity> entities,
                                       Object replyMarkup, Object params, boolean notify, int scheduleDate, int mode,
                                       Object sendAnimationData, boolean updateStickersOrder) {
        SendMessageParams p = new SendMessageParams();
        p.message = message;
        p.peer = peer;
        p.replyToMsg = replyToMsg;
        p.replyToTopMsg = replyToTopMsg;
        p.searchLinks = searchLinks;
        p.entities = entities;
        p.notify = notify;
        p.scheduleDate = scheduleDate;
        return p;
    }
}
