package org.telegram.ui.Wallet;

import org.telegram.ui.TwoStepVerificationActivity;

import tasks.CancellationHandle;

/** 2FA password screen opened for a wallet action; its state is cancelled when it is left. */
public final class PasswordSetupActivity extends TwoStepVerificationActivity {
    public final CancellationHandle callbackState;

    public PasswordSetupActivity(CancellationHandle callbackState) {
        this.callbackState = callbackState;
    }

    @Override
    public void onFragmentDestroy() {
        super.onFragmentDestroy();
        if (!callbackState.cancelled) {
            callbackState.cancelled = true;
        }
    }
}
