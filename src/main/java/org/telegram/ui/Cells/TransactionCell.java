package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

import org.telegram.tgnet.tl.TL_wallet;

/** A transfer of the wallet's list; for a failed one, run sends it again through resend. */
public class TransactionCell extends FrameLayout implements SendAgainRunnable {
    public TL_wallet.walletTransaction transaction;
    public Runnable resend;

    public TransactionCell(Context context) {
        super(context);
    }

    @Override
    public void run() {
        if (resend != null && transaction != null && transaction.failed) {
            resend.run();
        }
    }
}
