package org.telegram.messenger;

/** Keys of per-dialog preferences. */
public class DialogKeys {
    /** The dialog's key, with the topic when there is one (or when always). */
    public static String keyFor(long dialogId, long topicId, boolean always) {
        return topicId != 0 || always ? dialogId + "_" + topicId : String.valueOf(dialogId);
    }
}
