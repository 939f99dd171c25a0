package org.telegram.ui.Wallet;

import org.telegram.ui.Cells.MessageCell;

/**
 * Kind 0 starts the flight of a sent transaction towards the chat card that shows it; kinds 1 and
 * 2 follow each frame of the particles and of the flying tile.
 */
public final class FlightRunnable implements RequestClient {
    public final TransactionFlyAnimator fly;
    public final int kind;
    /** Passes kind 0 has waited for the card. */
    public int waited;

    public FlightRunnable(TransactionFlyAnimator fly, int kind) {
        this.fly = fly;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 0) {
            fly.updateFlight();
            fly.overlay.invalidate();
            return;
        }
        if (fly.started || fly.finished) {
            return;
        }
        MessageCell cell = fly.fragment.findCellFor(fly.transaction);
        boolean shown = cell != null && cell.card.overlay != null && cell.card.overlay.isAttachedToWindow() && cell.card.overlay.getWidth() > 0;
        if (!shown && waited < 20) {
            // The transfer's message comes from the server: the chat asks for its newer messages,
            // and the flight waits (up to a second) for the card to be laid out.
            if (waited++ == 0) {
                fly.fragment.loadHistory(false);
            }
            fly.overlay.postDelayed(this, 50);
            return;
        }
        fly.started = true;
        if (shown) {
            fly.lastCell = cell;
            fly.targetRect.set(fly.getTargetRect(cell.card.overlay));
        }
        fly.animatorSet.start();
    }
}
