package tasks;

/**
 * The state shared by the steps of one 2FA password check: whether the user cancelled it, whether
 * it completed, and what to run when it ends.
 */
public final class CancellationHandle {
    public boolean cancelled;
    public boolean completed;
    public final Runnable onFinish;
    public final Runnable onCancel;

    public CancellationHandle(Runnable onFinish, Runnable onCancel) {
        this.onFinish = onFinish;
        this.onCancel = onCancel;
    }

    /** Marks the check completed without an answer and ends it. */
    public void complete() {
        completed = true;
        finish();
    }

    /** Ends the check (after its consumer ran). */
    public void finish() {
        if (onFinish != null) onFinish.run();
    }

    /** The check was cancelled or failed before an answer; reports it to the starter. */
    public void onError() {
        if (onCancel != null) onCancel.run();
    }
}
