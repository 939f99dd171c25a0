package org.telegram.ui.Wallet;

import org.telegram.ui.Cells.MessageCell;

/**
 * Kind 0 starts the flight of a sent transaction towards the chat card that shows it; kinds 1 and
 * 2 follow each frame of the particles and of the flying tile.
 */
public final class FlightRunnable implements RequestClient {
    public final TransactionFlyAnimator fly;
    public final int kind;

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
        fly.started = true;
        MessageCell cell = fly.fragment.findCellFor(fly.transaction);
        if (cell != null && cell.card.overlay != null && cell.card.overlay.isAttachedToWindow()) {
            fly.lastCell = cell;
            fly.targetRect.set(fly.getTargetRect(cell.card.overlay));
        }
        fly.animatorSet.start();
    }
}
