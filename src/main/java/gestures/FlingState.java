package gestures;

import android.animation.Animator;

/**
 * Gesture state of a zoomable view: scale, tracked pointer (-1 for none), the fling queued behind
 * the scale-back animation, and that animation.
 */
public final class FlingState {
    public float scale = 1.0F;
    public int activePointer = -1;
    public FlingTracker tracker;
    public Animator animator;
}
