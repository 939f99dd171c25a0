package org.telegram.ui.Cells;

import android.content.Context;

import buttons.ButtonLayout;

/** A message in a bubble, with its inline buttons under it (buttonLayout). */
public class MessageBubbleCell extends CellHolder {
    public final ButtonLayout buttonLayout = new ButtonLayout();

    public MessageBubbleCell(Context context) {
        super(context);
    }
}
