/*
 * Drives a progress value on one of four view types from a running ValueAnimator. The kind fixed
 * at construction picks which type target is cast to on each frame. The animated float is copied
 * into that object's progress field, its progressView is redrawn, and halfway latches true on the
 * first frame whose value exceeds 0.5.
 */
package app.media;

import android.animation.ValueAnimator;

import org.telegram.messenger.NotificationDelegate;
import org.telegram.ui.AnimatedProgressActivity;
import org.telegram.ui.AnimatedProgressCell;
import org.telegram.ui.AnimatedProgressLayout;

public final class FloatAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final NotificationDelegate target;
    /**
     * 0, 1 and 2 select their own branches, and any other value, negative ones included, falls to
     * the default branch; if target's real type does not match, the cast throws
     * ClassCastException.
     */
    public final int kind;
    /**
     * Set once and never reset here, so values 0.3, 0.6, 0.4 leave it true.
     */
    public boolean halfway;

    public FloatAnimListener(NotificationDelegate target, int kind) {
        this.kind = kind;
        this.target = target;
        this.halfway = false;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 0 -> {
                AnimatedView image = (AnimatedView) target;
                image.progress = (Float) animation.getAnimatedValue();
                // Only this branch tolerates a missing progressView; the others dereference it
                // directly.
                if (image.progressView != null) {
                    image.progressView.invalidate();
                }
                if (!halfway && image.progress > 0.5f) { // First update past the midpoint of the animation
                    halfway = true;
                }
            }
            case 1 -> {
                AnimatedProgressCell image = (AnimatedProgressCell) target;
                image.progress = (float) animation.getAnimatedValue();
                image.progressView.invalidate();
                if (!halfway && image.progress > 0.5f) { // First update past the midpoint of the animation
                    halfway = true;
                }
            }
            case 2 -> {
                AnimatedProgressLayout image = (AnimatedProgressLayout) target;
                image.progress = (float) animation.getAnimatedValue();
                image.progressView.invalidate();
                if (!halfway && image.progress > 0.5f) { // First update past the midpoint of the animation
                    halfway = true;
                }
            }
            default -> {
                AnimatedProgressActivity image = (AnimatedProgressActivity) target;
                image.progress = (float) animation.getAnimatedValue();
                image.progressView.invalidate();
                if (!halfway && image.progress > 0.5f) { // First update past the midpoint of the animation
                    halfway = true;
                }
            }
        }
    }
}
