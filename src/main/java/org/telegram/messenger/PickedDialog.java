package org.telegram.messenger;

/** A picked dialog (a) with its position in the list. */
public class PickedDialog {
    public final long a;
    public int position;

    public PickedDialog(long dialogId, int position) {
        a = dialogId;
        this.position = position;
    }
}
