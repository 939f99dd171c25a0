/*
 * Forwards animator frames to a target chosen by kind; for kind 28 the frame's value becomes a
 * QrScannerView's progress and the view redraws, and every other kind is ignored.
 */
package org.telegram.ui.ActionBar;

import android.animation.ValueAnimator;

import app.sharelink.QrScannerView;

/** Animator updates; kind 28 moves a QR scanner's frame progress. */
public class AnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public AnimationUpdater(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 28) {
            QrScannerView view = (QrScannerView) target;
            // The cast only works for a float animator, such as one from ValueAnimator.ofFloat; an
            // int animator would throw ClassCastException here.
            view.progress = (float) animation.getAnimatedValue();
            view.invalidate();
        }
    }
}
