/*
 * Draws one rounded rectangle in a single colour, inset from the drawable's bounds. Alpha and
 * colour filter go to the one Paint, so fading or tinting the drawable changes the card.
 */
package app.cyrimex;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import org.telegram.messenger.AndroidUtilities;

/** The rounded card behind a media row. */
public final class SearchHolder extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SearchHolder(int color) {
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        // Insets are 8dp on each side and 2dp top and bottom. For bounds 100dp wide the card spans
        // 8dp to 92dp, and rows stacked one under another leave a 4dp gap.
        rect.inset(AndroidUtilities.dp(8), AndroidUtilities.dp(2));
        canvas.drawRoundRect(rect, AndroidUtilities.dp(10), AndroidUtilities.dp(10), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the rounded corners are left undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
