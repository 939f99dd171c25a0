/*
 * Redraws part of a CardView when run: kind 0 invalidates its background view, kind 1 both text
 * views, and any other value its foreground view. It only invalidates, so queuing it again merely
 * causes extra redraws.
 */
package org.telegram.ui.Wallet;

public final class ViewInvalidateRunnable implements Runnable {
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                this.owner.backgroundView.invalidate();
                return;
            }
            case 1: {
                CardView cardview = this.owner;
                cardview.topTextView.invalidate();
                cardview.bottomTextView.invalidate();
                return;
            }
            default: {
                this.owner.foregroundView.invalidate();
                return;
            }
        }
    }

    public final CardView owner;

    public ViewInvalidateRunnable(CardView cardview, int i) {
        this.kind = i;
        this.owner = cardview;
    }
}
