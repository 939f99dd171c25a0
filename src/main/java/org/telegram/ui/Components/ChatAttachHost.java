package org.telegram.ui.Components;

import java.util.ArrayList;

/** The chat an attach menu sends to. */
public abstract class ChatAttachHost {
    public final int currentAccount;

    public ChatAttachHost(int currentAccount) {
        this.currentAccount = currentAccount;
    }

    public abstract long getDialogId();

    public abstract int getSelectedCount();

    /** Sends the picked media rows; notify false sends them silently, scheduleDate 0 sends now. */
    public abstract void sendMediaRows(ArrayList<?> rows, boolean notify, int scheduleDate);
}
