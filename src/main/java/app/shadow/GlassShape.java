/*
 * Holds one rounded rectangle as bounds, eight corner radii and a matching Path, which set
 * rebuilds together so they never disagree. needsPath reports whether the corners differ. fill
 * draws the path, and fillShadow draws it enlarged by a spread.
 */
package app.shadow;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

/** The rounded rectangle a glass surface covers; path is kept in step with bounds and radii. */
public final class GlassShape {
    public final Rect bounds = new Rect();
    public final float[] radii = new float[8];
    public final Path path = new Path();
    public final RectF rect = new RectF();

    public void set(Rect area, float radius) {
        bounds.set(area);
        java.util.Arrays.fill(radii, radius);
        rect.set(bounds);
        // rewind drops the old outline; without it, repeated set calls would stack rounded rects
        // in one path.
        path.rewind();
        path.addRoundRect(rect, radii, Path.Direction.CW);
    }

    // A nine-patch can only stand in for equal corners.
    public boolean needsPath() {
        for (float r : radii) {
            // Any entry unlike the first means the corners differ; e.g. {8,8,8,8,0,0,0,0} returns
            // true.
            if (r != radii[0]) {
                return true;
            }
        }
        return false;
    }

    public void fill(Canvas canvas, Paint paint) {
        canvas.drawPath(path, paint);
    }

    public void fillShadow(Canvas canvas, Paint paint, float spread) {
        if (spread == 0) {
            canvas.drawPath(path, paint);
            return;
        }
        RectF grown = new RectF(rect);
        grown.inset(-spread, -spread);
        float[] grownRadii = new float[8];
        for (int i = 0; i < 8; i++) {
            // Radii grow with the spread so the outline stays parallel; the clamp turns radius 4
            // with spread -6 into 0, not -2.
            grownRadii[i] = Math.max(0, radii[i] + spread);
        }
        Path shadow = new Path();
        shadow.addRoundRect(grown, grownRadii, Path.Direction.CW);
        canvas.drawPath(shadow, paint);
    }
}
