package org.telegram.messenger;

/** A dialog picked in a list. */
public class DialogKey {
    public final long dialogId;

    public DialogKey(long dialogId) {
        this.dialogId = dialogId;
    }
}
