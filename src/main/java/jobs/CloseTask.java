package jobs;

import app.ui2.ContactSessionManager;

/** Kind 8: the last task of a closed contact session: save pending state and close the message store. */
public final class CloseTask implements Runnable {
    public final ContactSessionManager manager;
    public final int kind;

    public CloseTask(ContactSessionManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            manager.maybeSaveState();
        } catch (Exception ignored) {
        }
        if (manager.messageStore != null) {
            manager.messageStore.close();
            manager.messageStore = null;
            manager.storeId = null;
        }
    }
}
