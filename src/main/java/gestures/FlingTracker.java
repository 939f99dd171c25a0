package gestures;

import android.widget.OverScroller;

/**
 * A fling waiting for a scale animation to end: running until it is started.
 */
public final class FlingTracker {
    public final OverScroller scroller;
    public boolean running;
    public int velocityX;
    public int velocityY;

    public FlingTracker(OverScroller scroller) {
        this.scroller = scroller;
    }

    public void fling() {
        scroller.fling(scroller.getCurrX(), scroller.getCurrY(), velocityX, velocityY,
                Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }
}
