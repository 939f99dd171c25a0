package org.telegram.ui;

import org.telegram.ui.Wallet.ProgressDialogState;

/** Gets a pending wallet request ready to show (state), or the error that stopped it. */
public interface RequestResultCallback {
    void onResult(ProgressDialogState state, String error);
}
