package org.telegram.ui.Wallet;

/** Receives the end of a bot wallet dialog. */
public interface ConnectCallback {
    void onComplete();
}
