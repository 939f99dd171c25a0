/*
 * Paints a rounded rectangle inset 8 dp inside its bounds and, while shown, an upward arrow near
 * its right edge. showAnimator follows visible and supplies the progress that places the arrow
 * vertically. hideAnimator's value for shift moves the arrow left from the right edge. Both
 * animators redraw through a ClickCallback.
 */
package app.misc;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.anim.Interpolators;
import app.media.ClickCallback;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.AnimatedFloat;
import org.telegram.ui.Components.BezierInterpolator;

public final class TooltipArrowDrawable extends Drawable {
    /**
     * Target for showAnimator. The arrow is drawn while progress is above zero, so it stays on
     * screen during the hide animation until progress reaches 0.
     */
    public boolean visible;
    public final AnimatedFloat showAnimator = new AnimatedFloat(new ClickCallback(this, 6), 320L, BezierInterpolator.DEFAULT, 0);
    public final AnimatedFloat hideAnimator = new AnimatedFloat(new ClickCallback(this, 6), 320L, BezierInterpolator.DEFAULT, 0);
    public final Paint paint = new Paint(1);
    public final RectF rect = new RectF();

    /**
     * The corner radius used for both axes of the rounded rectangle, in pixels as given.
     */
    public final int radius;
    public final Path arrowPath = new Path();
    public int shift;

    public TooltipArrowDrawable(int i) {
        this.radius = i;
        // Upward-pointing triangle centered on the origin.
        this.arrowPath.moveTo((float) (-AndroidUtilities.dp(6.5f)), 0.0f);
        this.arrowPath.lineTo((float) AndroidUtilities.dp(6.5f), 0.0f);
        this.arrowPath.lineTo(0.0f, -AndroidUtilities.dp(6.16f));
        this.arrowPath.close();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        RectF rectF = this.rect;
        rectF.set(bounds);
        rectF.inset(AndroidUtilities.dp(8.0f), AndroidUtilities.dp(8.0f));
        int i = this.radius;
        canvas.drawRoundRect(rectF, i, i, this.paint);
        float progress = this.showAnimator.animateTo(this.visible);
        // For example, with bounds ending at 300 px at density 1, the inset rectangle ends at 292
        // px, so arrowX is 300 minus the hideAnimator value.
        float arrowX = (rectF.right + AndroidUtilities.dp(8.0f)) - this.hideAnimator.animateTo(false, (float) this.shift);
        if (progress > 0.0f) {
            canvas.save();
            // The vertical offset comes from Interpolators.lerp over progress with 6.16 dp and 8
            // dp. At progress 0 the arrow is skipped entirely.
            canvas.translate(arrowX, Interpolators.lerp(1.0f, progress, AndroidUtilities.dp(6.16f), AndroidUtilities.dp(8.0f)));
            canvas.drawPath(this.arrowPath, this.paint);
            canvas.restore();
        }
    }

    @Override
    public int getOpacity() {
        // -2 is PixelFormat.TRANSLUCENT, which tells the framework the drawable may contain
        // transparent pixels.
        return -2;
    }

    @Override
    public void setAlpha(int i) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }
}
