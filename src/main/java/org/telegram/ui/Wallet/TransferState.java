package org.telegram.ui.Wallet;

/** Shared state of one bot wallet dialog (sign data or share accounts) and its answer. */
public final class TransferState {
    public final ResultListener dialog;
    public final ConnectCallback delegate;
    public Runnable task;
    public Runnable cleanup;
    public Runnable pendingAction;
    public boolean cancelled;
    public boolean dismissed;
    public boolean closed;
    public boolean completed;
    public boolean processing;
    public boolean keepShown;
    public boolean inProgress;
    public boolean failureShown;
    public boolean sending;
    public boolean loaderHidden;

    public TransferState(ResultListener dialog, ConnectCallback delegate) {
        this.dialog = dialog;
        this.delegate = delegate;
    }

    /** The dialog counts as animating until it has been shown for a moment. */
    public final boolean isAnimating() {
        return !dialog.completed;
    }
}
