package org.telegram.messenger;

/** Kind 3: the dialog's stored history is cleared for the fragment's account. */
public class ClearHistoryTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final long dialogId;
    public final AccountMessageHub hub;

    public ClearHistoryTask(int kind, Object owner, long dialogId, AccountMessageHub hub) {
        this.kind = kind;
        this.owner = owner;
        this.dialogId = dialogId;
        this.hub = hub;
    }

    @Override
    public void run() {
        hub.clearHistory(dialogId);
    }
}
