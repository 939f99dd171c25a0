/*
 * FrameLayout that lets its WalletTransactionAnimator owner paint gesture particles underneath the
 * children.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

public final class OverlayFrameLayout extends FrameLayout {

    /**
     * Draws the owner's overlay in the parent's coordinates beneath the children
     * and keeps redrawing while it is animating.
     */
    @Override
    public final void dispatchDraw(Canvas canvas) {
        canvas.save();
        // Shifting by minus left and minus top moves the origin to the parent's corner, so
        // particle positions in parent coordinates land correctly.
        int x = -getLeft();
        int y = -getTop();

        canvas.translate(x, y);
        WalletTransactionAnimator owner = this.owner;
        owner.gestureDetector.drawParticles(canvas);
        // Restoring before the children draw keeps the shift off them.
        canvas.restore();
        super.dispatchDraw(canvas);
        // Another frame is requested only while particles remain.
        if (owner.gestureDetector.hasParticles()) {
            postInvalidateOnAnimation();
        }
    }

    public final WalletTransactionAnimator owner;

    public OverlayFrameLayout(WalletTransactionAnimator animator, Context i18NMessageContextWrapper) {
        super(i18NMessageContextWrapper);
        owner = animator;
    }
}
