/*
 * Holds one picked photo or video: its paths, size, spoiler and timer settings, its caption with
 * entities, and its masks.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;

/** A picked photo or video, with what the editor changed and the caption it goes with. */
public class MessageInfo {
    public int type;
    public String path, editedPath, thumbPath, fallbackPath;
    public int mediaId;
    public boolean includeValue, isVideo, hasSpoiler;
    public int width, height, ttl;
    public float extraX, extraY;
    public CharSequence caption;
    public ArrayList<TLRPC.MessageEntity> entities;
    public ArrayList<TLRPC.InputDocument> masks;

    public MessageInfo(int type, String path, int mediaId, boolean includeValue, int width, int height) {
        this.type = type;
        this.path = path;
        this.mediaId = mediaId;
        this.includeValue = includeValue;
        this.width = width;
        this.height = height;
        // Only type 1 marks a video; every other type leaves isVideo false, and changing type
        // later does not update it.
        isVideo = type == 1;
    }
}
