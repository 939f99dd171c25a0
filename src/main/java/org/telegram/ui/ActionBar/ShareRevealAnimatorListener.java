/*
 * Animator update listener: for kind 29 it passes the animator's current value to the share-link
 * screen's theme view as its reveal progress.
 */
package org.telegram.ui.ActionBar;

import android.animation.ValueAnimator;

import app.sharelink.ShareLinkFragment;

/** Animator updates; kind 29 drives the share-link screen's reveal. */
public class ShareRevealAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public ShareRevealAnimatorListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (kind == 29) {
            ShareLinkFragment fragment = (ShareLinkFragment) target;
            // Frames before the theme view exists are ignored, and the animated value must be a
            // Float for the cast.
            if (fragment.themeView != null) {
                fragment.themeView.setReveal((float) animation.getAnimatedValue());
            }
        }
    }
}
