/*
 * Kind 0 runs once, guarded by animationStarted and dismissing. It finds the cell of the sent
 * transaction in the first page list, moves the flight's end to that cell's pending diamond, hides
 * the diamond there and starts animatorSet. Any nonzero kind only invalidates the animated
 * container.
 */
package org.telegram.ui.Wallet;

import android.view.View;

import org.telegram.ui.Components.WalletRecyclerView;

/**
 * Kind 0 starts the flight of a sent transaction into its row of the history; kind 1 follows each
 * frame of the flying diamond.
 */
public final class TransactionAnimatorRunnable implements Runnable {
    public final WalletTransactionAnimator animator;
    public final int kind;

    public TransactionAnimatorRunnable(WalletTransactionAnimator animator, int kind) {
        this.animator = animator;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 0) {
            animator.animatedContainer.invalidate();
            return;
        }
        if (animator.animationStarted || animator.dismissing) {
            return;
        }
        // Marked started before any other step, so a second run of a kind 0 runnable returns
        // early.
        animator.animationStarted = true;
        // endRect is overwritten below only when a matching cell has an attached pending diamond;
        // otherwise it keeps what it held after this call.
        animator.updateTargetRect();
        WalletRecyclerView list = animator.owner.pageLists[0];
        // A null first page list skips the search, and the animation still starts.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof WalletTransactionCell && WalletTransactionAdapter.isSameTransaction(((WalletTransactionCell) child).transaction, animator.transaction)) {
                WalletTransactionCell cell = (WalletTransactionCell) child;
                animator.pendingItem = cell;
                AnimatedTile diamond = cell.getPendingDiamond();
                if (diamond != null && diamond.isAttachedToWindow()) {
                    animator.endRect.set(animator.getTargetRect(diamond));
                    // The cell's own diamond hides while the flying one heads to its place.
                    cell.setDiamondVisible(false);
                }
                // Only the first matching cell is used.
                break;
            }
        }
        animator.animatorSet.start();
    }
}
