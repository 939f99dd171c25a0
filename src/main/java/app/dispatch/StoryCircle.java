package app.dispatch;

import android.graphics.RectF;

/**
 * One avatar circle of a stories row; rect is where it is drawn.
 */
public final class StoryCircle {
    public final RectF rect = new RectF();
}
