package org.telegram.ui;

/** Learns how a deferred action ended. */
public interface PendingCallback {
    void onComplete(boolean success);
}
