package org.telegram.ui.Components;

import org.telegram.tgnet.TLRPC;

/** A sticker shown in a sticker panel: its document, the emoji it stands for and the set it is from. */
public class StickerItem {
    public final TLRPC.Document document;
    public final String emoji;
    public final Object parentObject;

    public StickerItem(TLRPC.Document document, String emoji, Object parentObject) {
        this.document = document;
        this.emoji = emoji;
        this.parentObject = parentObject;
    }
}
