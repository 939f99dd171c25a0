package org.telegram.ui.Wallet;

/** A transfer sent from this device whose amount is held until the server confirms it. */
public final class PendingTransfer {
    public String id;
    public long amount;
    public boolean completed;
}
