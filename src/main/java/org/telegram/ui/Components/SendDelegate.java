package org.telegram.ui.Components;

import java.util.ArrayList;

/** What the send button of an attach menu or preview hands to the chat. */
public interface SendDelegate {
    /**
     * Send pressed: button is which send option, notify false sends silently, date/period
     * schedule it, effect is the message effect id, invert puts the media above the caption,
     * asDocument sends files uncompressed, price asks stars for it.
     */
    void onSendPressed(int button, boolean arg, boolean notify, int date, int period, long effect, boolean invert, boolean asDocument, long price);

    void onMediaSelected(ArrayList list, CharSequence caption, boolean notify, int date, int period, long effect, boolean invert, long price);

    /** Runs work that has to wait until the send is settled. */
    void runAction(PendingAction action);
}
