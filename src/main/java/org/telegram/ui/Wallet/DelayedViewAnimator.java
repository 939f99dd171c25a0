package org.telegram.ui.Wallet;

import android.view.View;

/** Kind 1: after a sticker popped, its view eases back to full size. */
public final class DelayedViewAnimator implements Runnable {
    public final View view;
    public final int kind;

    public DelayedViewAnimator(View view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.animate().scaleX(1f).scaleY(1f).setDuration(220).start();
    }
}
