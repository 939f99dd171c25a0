package org.telegram.ui;

import tasks.CancellationHandle;

/**
 * Runs when the password screen closes; kind 11 cancels the waiting check unless the password
 * was already given, and reports the cancel when the step may not be skipped.
 */
public class DismissCallback implements Runnable {
    public final CancellationHandle state;
    public final boolean allowSkip;
    public final TwoStepVerificationActivity activity;
    public final int kind;

    public DismissCallback(CancellationHandle state, boolean allowSkip, TwoStepVerificationActivity activity, int kind) {
        this.state = state;
        this.allowSkip = allowSkip;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 11 && !activity.passwordEntered && !state.cancelled) {
            state.cancelled = true;
            if (!allowSkip) {
                state.onError();
            }
        }
    }
}
