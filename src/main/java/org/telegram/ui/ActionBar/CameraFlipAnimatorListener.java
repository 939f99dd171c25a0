package org.telegram.ui.ActionBar;

import android.animation.ValueAnimator;

import org.telegram.ui.Components.RoundVideoRecorder;

/**
 * Animator updates; kind 4 turns a round-video camera view half a turn and back while the camera
 * switches. An animation whose id is no longer the sheet's current one does nothing.
 */
public class CameraFlipAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int id;
    public final int kind;

    public CameraFlipAnimatorListener(Object target, int id, int kind) {
        this.target = target;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 4) {
            RoundVideoRecorder sheet = (RoundVideoRecorder) target;
            if (sheet.E0 != id) {
                return;
            }
            float p = animation.getAnimatedFraction();
            sheet.x.setRotationY(p < 0.5f ? p * 180f : (p - 1f) * 180f);
        }
    }
}
