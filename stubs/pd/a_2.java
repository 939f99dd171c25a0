// Stand-in for a boolean animator: a(value, animated) moves its factor to 1 or 0.
package pd;

import android.view.animation.Interpolator;

public final class a_2 extends c_2 {
    boolean value;

    public a_2(int id, b_2 target, Interpolator interpolator, long duration, boolean initial) {
        super(id, target, interpolator, duration, initial ? 1f : 0f);
        value = initial;
    }

    public void a(boolean value, boolean animated) {
        if (this.value != value || !animated) {
            this.value = value;
            animateTo(value ? 1f : 0f, animated);
        }
    }
}
