package org.telegram.ui.Wallet;

import android.view.View;

/**
 * Wallet card inside a chat message: pressed while a transfer flies to it, bouncing once it lands,
 * with the diamond overlay as the landing target.
 */
public final class CardController {
    public final View view;
    public final MotionState motion = new MotionState();
    public physics.SpringAnimator bounceSpring;
    public CardAvatarView overlay;
    public boolean pressed;
    public float rotation;

    public CardController(View view) {
        this.view = view;
    }

    public final void cancelBounce() {
        bounceSpring = null;
        invalidate();
    }

    public final float angle() {
        return rotation;
    }

    public final void setPressed(boolean pressed) {
        if (this.pressed != pressed) {
            this.pressed = pressed;
            invalidate();
        }
    }

    public final void invalidate() {
        view.invalidate();
    }
}
