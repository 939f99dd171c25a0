/*
 * Swaps the button's label for a spinning arc while a request runs. setLoading records when the
 * spin started, disables the button and redraws; onDraw then draws the arc and asks for another
 * frame until loading is cleared.
 */
package progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.widget.TextView;

/** A dialog button text that can swap its label for a spinning ring while a request runs. */
public class TextCode extends TextView implements ProgressOverlay {
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private boolean loading;
    private long startTime;

    public TextCode(Context context) {
        super(context);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void startLoading() {
        setLoading(true);
    }

    public void stopLoading() {
        setLoading(false);
    }

    @Override
    public void setLoading(boolean value) {
        // Repeating the current value returns early, so startTime is not reset and the arc does
        // not jump back.
        if (loading == value) return;
        loading = value;
        startTime = SystemClock.elapsedRealtime();
        setEnabled(!value);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!loading) {
            super.onDraw(canvas);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float size = 18 * density;
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        ringRect.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setColor(getCurrentTextColor());
        // The arc makes one full turn per second: for example, 250 ms after the start gives 250 ×
        // 0.36 = 90 degrees.
        float angle = ((SystemClock.elapsedRealtime() - startTime) % 1000) * 0.36f;
        canvas.drawArc(ringRect, angle, 270, false, ringPaint);
        // Invalidating from onDraw keeps the spin animating for as long as loading stays set.
        invalidate();
    }
}
