package org.telegram.ui;

import android.content.Context;

import org.telegram.ui.Cells.CheckBoxCell;

/** A gift to pick; checked when it is the selected one. */
public class GiftCell extends CheckBoxCell {
    public long giftId;

    public GiftCell(Context context) {
        super(context, null);
    }

    public long getGiftId() {
        return giftId;
    }
}
