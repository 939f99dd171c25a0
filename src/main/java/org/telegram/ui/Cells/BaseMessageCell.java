/*
 * Holds the message a chat row shows and reads the message's id.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

import org.telegram.messenger.MessageObject;

/** A row of a chat that shows one message. */
public class BaseMessageCell extends FrameLayout {
    /**
     * Public and set from outside; null until then.
     */
    public MessageObject messageObject;

    public BaseMessageCell(Context context) {
        super(context);
    }

    public MessageObject getMessageObject() {
        return messageObject;
    }

    public int getMessageId() {
        // 0 stands for no message being set.
        return messageObject == null ? 0 : messageObject.getId();
    }
}
