package app.media;

import java.util.ArrayList;

import org.telegram.messenger.QuickReplyMessage;

/** Panel listing quick reply messages to pick from; closeAction closes it. */
public abstract class ItemPickerPanel {
    public final ArrayList<QuickReplyMessage> items = new ArrayList<>();
    public Runnable closeAction;

    public abstract void select(QuickReplyMessage message, boolean animated);
}
