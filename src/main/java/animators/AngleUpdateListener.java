package animators;

import android.animation.ValueAnimator;

import org.telegram.ui.Wallet.WalletCardView2;

/**
 * Kind 4: the 350 ms settle after the card is released. The overlay's anchor, held where the touch
 * left it, eases back onto the card's live angle and tilt; at the end the card stops dragging.
 */
public final class AngleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final WalletCardView2 card;
    public final float dAngle;
    public final float dTilt;
    public final int kind;

    public AngleUpdateListener(WalletCardView2 card, float dAngle, float dTilt, int kind) {
        this.card = card;
        this.dAngle = dAngle;
        this.dTilt = dTilt;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float rest = 1.0F - (float) animation.getAnimatedValue();
        card.anchorAngle = card.computeAngle() + dAngle * rest;
        card.anchorTilt = card.tiltHelper.tiltY * 0.14F + dTilt * rest;
        if (rest <= 0.0F) {
            card.dragging = false;
        }
        card.updateOverlay();
    }
}
