package org.telegram.ui.Cells;

import android.content.Context;

import buttons.ButtonLayout;

/** A service message in the middle of the chat, with its inline buttons (buttonLayout). */
public class ServiceMessageCell extends BaseMessageCell {
    public final ButtonLayout buttonLayout = new ButtonLayout();

    public ServiceMessageCell(Context context) {
        super(context);
    }
}
