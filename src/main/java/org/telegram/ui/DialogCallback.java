package org.telegram.ui;

import org.telegram.ui.Wallet.TransferState;

/** Cancel of a sheet; kind 3 marks the running transfer cancelled. */
public class DialogCallback implements Runnable {
    public final Object target;
    public final int kind;

    public DialogCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 3) {
            ((TransferState) target).cancelled = true;
        }
    }
}
