package org.telegram.messenger;

/** A dialog (a) and its topic. */
public class xr {
    public final long a;
    public final long topicId;

    private xr(long dialogId, long topicId) {
        a = dialogId;
        this.topicId = topicId;
    }

    public static xr a(long dialogId, long topicId) {
        return new xr(dialogId, topicId);
    }
}
