package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;

/** A media to send: the file, its thumb, caption and how it is shown. */
public class MessageRow {
    public final int kind;
    public String path, thumbPath, caption;
    public int mediaId, ttl;
    public boolean isVideo, hasSpoiler;
    public ArrayList<TLRPC.MessageEntity> entities;
    public ArrayList<TLRPC.InputDocument> masks;

    public MessageRow(int kind) {
        this.kind = kind;
    }
}
