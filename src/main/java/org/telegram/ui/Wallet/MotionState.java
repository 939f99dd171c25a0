package org.telegram.ui.Wallet;

import android.animation.ValueAnimator;

/**
 * Motion of a card following the device: the tilt reading and the offset it springs back from.
 * onReady waits for the first reading.
 */
public final class MotionState {
    public float[] snapshot;
    public Runnable onReady;
    public ValueAnimator animator;
    public float offsetX;
    public float offsetY;
    public float pitch;
    public float yaw;

    public final void update(float yaw, float pitch) {
        this.yaw = yaw;
        this.pitch = pitch;
        boolean first = snapshot == null;
        snapshot = new float[]{yaw, pitch};
        if (first && onReady != null) {
            Runnable ready = onReady;
            onReady = null;
            ready.run();
        }
    }
}
