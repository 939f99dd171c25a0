package actions;

/**
 * Where a gift dialog leaves the task that finishes its action; the dialog's buttons run it once.
 */
public final class ActionSlot {
    public Runnable action;

    public void run() {
        Runnable pending = action;
        action = null;
        if (pending != null) pending.run();
    }
}
