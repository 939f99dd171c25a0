/*
 * Click handler that finishes a TransferState. Clicks are ignored while it animates or is
 * processing. Otherwise the delegate's onComplete runs once per TransferState, guarded by the
 * completed flag, and the dialog is dismissed unless keepShown is set. Every kind value runs the
 * same steps.
 */
package org.telegram.ui.Wallet;

import android.view.View;

public final class WalletClickListener implements View.OnClickListener {
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                TransferState owner = this.owner;
                if (!owner.isAnimating() && !owner.processing) {
                    owner.processing = false;
                    // completed keeps repeated clicks from calling onComplete again, which matters
                    // when keepShown leaves the dialog open.
                    if (!owner.completed) {
                        owner.completed = true;
                        owner.delegate.onComplete();
                    }
                    if (!owner.keepShown) {
                        owner.dialog.dismiss();
                    }
                }
                return;
            }
            default: {
                TransferState owner = this.owner;
                if (!owner.isAnimating() && !owner.processing) {
                    owner.processing = false;
                    if (!owner.completed) {
                        owner.completed = true;
                        owner.delegate.onComplete();
                    }
                    if (!owner.keepShown) {
                        owner.dialog.dismiss();
                    }
                }
                return;
            }
        }
    }

    public final TransferState owner;

    public WalletClickListener(TransferState transferState, int i) {
        this.kind = i;
        this.owner = transferState;
    }
}
