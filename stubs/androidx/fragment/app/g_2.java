// Stand-in for a library animator listener: when the animation ends it runs the callback its creator passed.
package androidx.fragment.app;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class g_2 extends AnimatorListenerAdapter {
    final Object owner;
    final Runnable onEnd;

    public g_2(Object owner, boolean opening, Runnable onEnd, int kind) {
        this.owner = owner;
        this.onEnd = onEnd;
    }

    public g_2(Object owner, Runnable onEnd) {
        this.owner = owner;
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (onEnd != null) {
            onEnd.run();
        }
    }
}
