package layout;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.StateListAnimator;
import android.view.View;
import android.view.animation.OvershootInterpolator;

/**
 * Pressed views shrink a little and spring back when released.
 */
public final class PressEffects {
    public static void addPressEffect(View view) {
        addScaleEffect(view, 0.04F, 1.5F);
    }

    // shrink: the share the view loses while pressed; tension: the overshoot of the way back.
    public static void addScaleEffect(View view, float shrink, float tension) {
        StateListAnimator animator = new StateListAnimator();
        animator.addState(new int[]{android.R.attr.state_pressed}, scale(view, 1.0F - shrink, null));
        animator.addState(new int[0], scale(view, 1.0F, new OvershootInterpolator(tension)));
        view.setStateListAnimator(animator);
    }

    private static ObjectAnimator scale(View view, float to, OvershootInterpolator interpolator) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, to), PropertyValuesHolder.ofFloat(View.SCALE_Y, to));
        animator.setDuration(to < 1.0F ? 120 : 280);
        if (interpolator != null) animator.setInterpolator(interpolator);
        return animator;
    }
}
