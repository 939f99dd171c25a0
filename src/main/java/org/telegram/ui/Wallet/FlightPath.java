/*
 * Keeps a timed list of points from moveTo. Each draw drops points older than FADE and joins the
 * rest with segments whose alpha and width shrink with the age of each segment's newer point. draw
 * returns whether any points remain, so the caller keeps redrawing until the trail is gone.
 */
package org.telegram.ui.Wallet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;

/** Trail of a flying tile: recent points joined by a line that fades out within 400 ms. */
public final class FlightPath {
    private static final long FADE = 400;
    private final ArrayList<float[]> points = new ArrayList<>();
    /**
     * Holds one time per point, in step with points; draw removes entries from the front of both
     * lists together.
     */
    private final ArrayList<Long> times = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FlightPath() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFF34A8FF);
    }

    public final void moveTo(float x, float y) {
        long now = SystemClock.uptimeMillis();
        points.add(new float[]{x, y, now});
        times.add(now);
    }

    public final boolean hasPoints() {
        return !points.isEmpty();
    }

    /** Draws the trail; returns true while some of it is still visible. */
    public final boolean draw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        // For example, a point added 450 ms ago is removed, since 450 > 400.
        while (!points.isEmpty() && now - times.get(0) > FADE) {
            points.remove(0);
            times.remove(0);
        }
        for (int i = 1; i < points.size(); i++) {
            float[] a = points.get(i - 1);
            float[] b = points.get(i);
            // life falls from 1 to 0 over FADE: a point 100 ms old gives 0.75, so alpha is
            // round(255*0.75*0.6) = 115 and the width is 0.75 of dp(3).
            float life = 1f - (now - times.get(i)) / (float) FADE;
            paint.setAlpha(Math.round(255 * life * 0.6f));
            paint.setStrokeWidth(AndroidUtilities.dp(3) * life);
            canvas.drawLine(a[0], a[1], b[0], b[1], paint);
        }
        // A single remaining point draws no segment but still returns true, so frames continue
        // until it ages out.
        return !points.isEmpty();
    }
}
