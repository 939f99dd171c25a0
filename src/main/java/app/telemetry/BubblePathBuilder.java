/*
 * Builds a bubble outline into the given Path from three arc corners followed by cubic curves at
 * the bottom-left, then moves the shape onto rectF. The shape is laid out with y=0 at its bottom
 * and its top at -height, so one offset by rectF.left and rectF.bottom puts it in place.
 */
package app.telemetry;

import static org.telegram.messenger.AndroidUtilities.dp;

import android.graphics.Path;
import android.graphics.RectF;

public abstract class BubblePathBuilder {
    /**
     * Scratch oval shared by all calls and allocated on the first call that has a non-null path.
     */
    public static RectF rect;

    public static void buildBubblePath(Path bubblePath, RectF rectF, float t) {
        if (bubblePath == null) {
            return;
        }
        if (rect == null) {
            rect = new RectF();
        }
        // t is the corner radius and r is the oval diameter, so t = 10 gives 20-by-20 corner
        // ovals.
        float r = 2 * t;
        bubblePath.rewind();
        rect.set(0, -rectF.height(), r, -rectF.height() + r);
        bubblePath.arcTo(rect, 180, 90);
        rect.set(rectF.width() - r, -rectF.height(), rectF.width(), -rectF.height() + r);
        bubblePath.arcTo(rect, 270, 90);
        rect.set(rectF.width() - r, -r, rectF.width(), 0);
        bubblePath.arcTo(rect, 0, 90);
        // The bottom-left corner is drawn as a tail instead of an arc
        bubblePath.quadTo(t, 0, t, 0);
        bubblePath.cubicTo(dp(7.620f), dp(-0.500f), dp(5.807f), dp(-1.502f), dp(6.020f), dp(-1.386f));
        bubblePath.cubicTo(dp(4.814f), dp(-0.810f), dp(2.706f), dp(-0.133f), dp(3.600f), dp(-0.440f));
        bubblePath.cubicTo(dp(1.004f), dp(-0.206f), dp(-0.047f), dp(-0.320f), dp(0.247f), dp(-0.290f));
        bubblePath.cubicTo(dp(-0.334f), dp(-1.571f), 0, dp(-1.155f), dp(-0.060f), dp(-1.154f));
        bubblePath.cubicTo(dp(1.083f), dp(-2.123f), dp(1.667f), dp(-3.667f), dp(1.453f), dp(-3.120f));
        bubblePath.cubicTo(dp(2.100f), dp(-4.793f), dp(1.240f), dp(-6.267f), dp(1.670f), dp(-5.530f));
        bubblePath.quadTo(0, -t + (dp(2.187f)), 0, -t);
        bubblePath.close();
        bubblePath.offset(rectF.left, rectF.bottom);
    }
}
