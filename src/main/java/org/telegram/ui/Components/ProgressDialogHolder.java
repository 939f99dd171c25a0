package org.telegram.ui.Components;

import org.telegram.tgnet.TLRPC;

/** The source a sticker set list belongs to: how many columns it lays out and who adds sets. */
public class ProgressDialogHolder {
    /** Adds a covered sticker set; trackAsInstalled marks it installed at once. */
    public interface Delegate {
        void onAddStickerSet(TLRPC.StickerSetCovered set, boolean trackAsInstalled);
    }

    public Delegate delegate;
    public int columnCount = 5;

    public int getColumnCount() {
        return columnCount;
    }
}
