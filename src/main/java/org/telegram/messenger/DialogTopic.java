/*
 * An immutable pair of a dialog id and a topic id, made only through the static factory a.
 */
package org.telegram.messenger;

/** A dialog (a) and its topic. */
public class DialogTopic {
    public final long a;
    public final long topicId;

    private DialogTopic(long dialogId, long topicId) {
        a = dialogId;
        this.topicId = topicId;
    }

    public static DialogTopic a(long dialogId, long topicId) {
        return new DialogTopic(dialogId, topicId);
    }
}
