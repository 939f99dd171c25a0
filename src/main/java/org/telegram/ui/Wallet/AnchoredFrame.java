/*
 * A frame layout that tells its owning WalletHomeFragment to reposition the card after every
 * layout pass. While attached to a window it also keeps a pre-draw listener on its view tree. That
 * listener is added on attach and removed on detach.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class AnchoredFrame extends FrameLayout {
    public final WalletHomeFragment owner;

    public int lastScrollY;

    public View anchorView;

    public float offset;

    public AnchoredFrame(WalletHomeFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(preDrawListener);
    }

    @Override
    public final void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        super.onDetachedFromWindow();
    }

    public final PreDrawListener preDrawListener = new PreDrawListener(1, this);

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Runs after the children have been laid out, so the card position is computed from their
        // final bounds.
        owner.updateCardPosition();
    }
}
