/*
 * Applies each frame of the logo's press animation: the value becomes the view's scale and the
 * wheel's scale.
 */
package org.telegram.ui.Wallet;

/** Kind 1: the press spring of the spinning logo scales it. */
public final class WalletUpdateListeners implements animation.AnimatedValue.OnAnimationUpdateListener {
    public final SpinLogoView view;
    public final int kind;

    public WalletUpdateListeners(SpinLogoView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(animation.AnimatedValue animation, float value, float velocity) {
        view.scale = value;
        view.wheelView.setScaleX(value);
        view.wheelView.setScaleY(value);
        // The logo keeps a fixed 0.7407407 ratio to the wheel's scale; e.g. value 1.1 scales it to
        // about 0.815.
        view.logoView.setScaleX(0.7407407F * value);
        view.logoView.setScaleY(0.7407407F * value);
    }
}
