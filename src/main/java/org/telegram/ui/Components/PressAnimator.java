/*
 * Tracks a press progress from 0 to 1 that advances by elapsed time each time getScale is called,
 * so the view's drawing code drives the animation. setPressed flips the target and invalidates,
 * and getScale then keeps invalidating until progress reaches the target.
 */
package org.telegram.ui.Components;

import android.os.SystemClock;
import android.view.View;

/** Shrinks a view a little while pressed and lets it spring back on release. */
public class PressAnimator {
    public View view;
    public Runnable listener;
    private final float pressSpeed;
    private final float releaseSpeed;
    private boolean pressed;
    private float progress;
    private long lastTime;

    public PressAnimator(View view) {
        this(view, 1f, 1f);
    }

    public PressAnimator(View view, float pressSpeed, float releaseSpeed) {
        this.view = view;
        this.pressSpeed = pressSpeed;
        this.releaseSpeed = releaseSpeed;
    }

    public void setPressed(boolean pressed) {
        if (this.pressed != pressed) {
            this.pressed = pressed;
            lastTime = SystemClock.elapsedRealtime();
            redraw();
        }
    }

    private void redraw() {
        if (view != null) {
            view.invalidate();
        }
        if (listener != null) {
            listener.run();
        }
    }

    /** 1 at rest, down to 1 - maxShrink while fully pressed. */
    public float getScale(float maxShrink) {
        long now = SystemClock.elapsedRealtime();
        // At speed 1, a full press or release takes 200 ms: 50 ms since the last call gives a step
        // of 0.25, so a pressed progress of 0.5 becomes 0.75, and maxShrink 0.1 yields a scale of
        // 0.925.
        float step = (now - lastTime) / 200f;
        lastTime = now;
        float target = pressed ? 1f : 0f;
        if (progress != target) {
            progress = pressed ? Math.min(1f, progress + step * pressSpeed) : Math.max(0f, progress - step * releaseSpeed);
            redraw();
        }
        return 1f - maxShrink * progress;
    }
}
