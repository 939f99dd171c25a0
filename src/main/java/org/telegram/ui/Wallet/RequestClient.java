package org.telegram.ui.Wallet;

/** Step a CancellableTask runs while it is not cancelled. */
public interface RequestClient extends Runnable {
}
