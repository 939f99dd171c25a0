package org.telegram.ui.Wallet;

/** A running cost estimate of a transfer; cancelling runs pending once. */
public final class EmulateSendTask {
    public volatile boolean cancelled;
    public Runnable pending;
}
