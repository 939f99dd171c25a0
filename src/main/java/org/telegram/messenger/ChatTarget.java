package org.telegram.messenger;

/** A chat and topic something is sent to. */
public class ChatTarget {
    public long dialogId;
    public long topicId;

    public ChatTarget(long dialogId, long topicId) {
        this.dialogId = dialogId;
        this.topicId = topicId;
    }
}
