/*
 * Per-frame listener that pulses a lock icon and swaps its image once at the halfway point. The
 * scale follows 1 - 0.25·(1 - |v - 0.5|/0.5): 1.0 at v = 0, 0.75 at v = 0.5 and back to 1.0 at v =
 * 1. The swap uses locked[0] as it is when the animation passes 0.5, and the shared AtomicBoolean
 * must be reset to false before the icon can be swapped again.
 */
package org.telegram.ui.Wallet;

import android.animation.ValueAnimator;
import android.graphics.PorterDuff;
import android.widget.ImageView;

import java.util.concurrent.atomic.AtomicBoolean;

import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.ActionBar.ThemeUtils;
import ru.koddela.telegram.demo.R;

public final class LockIconAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final ImageView imageView;
    public final AtomicBoolean iconSwapped;
    public final boolean[] locked;
    public final ThemeResourcesProvider resourcesProvider;

    public LockIconAnimator(ImageView imageView, AtomicBoolean atomicBoolean, boolean[] zArr, ThemeResourcesProvider resourcesProvider) {
        this.imageView = imageView;
        iconSwapped = atomicBoolean;
        locked = zArr;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        float abs = (((Math.abs(floatValue - 0.5f) / 0.5f) * 0.25f) + 0.75f);
        imageView.setScaleX(abs);
        imageView.setScaleY(abs);
        // The icon is swapped only once, when the animation passes its middle
        if (floatValue < 0.5f || !iconSwapped.compareAndSet(false, true)) {
            return;
        }
        ThemeUtils.setImageColor(imageView, locked[0] ? Theme.key_lockedIcon : Theme.key_unlockedIcon, resourcesProvider, PorterDuff.Mode.SRC_IN);
        imageView.setImageResource(locked[0] ? R.drawable.wallet_comment_locked : R.drawable.wallet_comment_unlocked);
    }
}
