package org.telegram.messenger;

/** A picked dialog (a) with its position in the list. */
public class n2_2 {
    public final long a;
    public int position;

    public n2_2(long dialogId, int position) {
        a = dialogId;
        this.position = position;
    }
}
