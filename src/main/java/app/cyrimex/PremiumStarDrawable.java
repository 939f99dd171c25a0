/*
 * Drawable that draws a base icon centered in its bounds and, while showStar is true, overlays a
 * star badge to the lower right. The badge has two lazily loaded layers: a cutout tinted with the
 * current theme color, then the star drawn on top. Alpha and color filter reach only the base
 * icon, not the badge layers.
 */
package app.cyrimex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ContextUtils;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.CellAnimator;

import ru.koddela.telegram.demo.R;

public final class PremiumStarDrawable extends Drawable {
    public final Drawable base;
    public final Context context;
    /**
     * Loaded on the first draw that shows the badge, and tinted with lastTint.
     */
    public Drawable cutout;
    /**
     * Color last applied to the cutout; a new filter is built only when the resolved theme color
     * differs from it.
     */
    public int lastTint;
    public boolean showStar = true;
    public Drawable star;
    /**
     * A theme key, not a color; it is resolved through Theme.getColor on every draw.
     */
    public int tint = Theme.keyStarBackground;

    public PremiumStarDrawable(Context context, int drawRes) {
        this.context = context;
        this.base = ContextUtils.getDrawable(context, drawRes);
    }

    public final void setShowStar(boolean showStar) {
        // Repeated calls with the same value do not invalidate.
        if (this.showStar == showStar) {
            return;
        }
        this.showStar = showStar;
        this.invalidateSelf();
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect rect = this.getBounds();
        int centerX = rect.centerX();
        int centerY = rect.centerY();
        // The base icon keeps its own size and is placed around the bounds center through
        // CellAnimator's alignment helpers.
        this.base.setBounds(
                CellAnimator.alignStart(2, centerX, this.base),
                CellAnimator.alignTop(2, centerY, this.base),
                CellAnimator.alignEnd(2, centerX, this.base),
                CellAnimator.alignBottom(2, centerY, this.base));
        this.base.draw(canvas);
        if (this.showStar) {
            // The badge center is 9dp right of and 9dp below the bounds center, and the badge is
            // 18dp square, so its top-left corner sits at the bounds center. For 38dp square
            // bounds the center is 19dp and the badge spans 19dp to 37dp.
            int starX = centerX + AndroidUtilities.dp(9.0f);
            int starY = centerY + AndroidUtilities.dp(9.0f);
            int color = Theme.getColor(null, this.tint, false);
            // The first draw with the badge loads the cutout and tints it at once.
            if (this.cutout == null) {
                this.cutout = ContextUtils.getDrawable(this.context, R.drawable.star_premium_cutout);
                this.lastTint = color;
                this.cutout.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
            // On later draws the filter is rebuilt only if the theme color has changed since
            // lastTint.
            if (color != this.lastTint) {
                this.lastTint = color;
                this.cutout.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
            }
            if (this.star == null) {
                this.star = ContextUtils.getDrawable(this.context, R.drawable.star_premium);
            }
            this.cutout.setBounds(starX - AndroidUtilities.dp(9.0f), starY - AndroidUtilities.dp(9.0f), starX + AndroidUtilities.dp(9.0f), starY + AndroidUtilities.dp(9.0f));
            // The cutout is drawn before the star, so the star sits on top of it.
            this.cutout.draw(canvas);
            this.star.setBounds(starX - AndroidUtilities.dp(9.0f), starY - AndroidUtilities.dp(9.0f), starX + AndroidUtilities.dp(9.0f), starY + AndroidUtilities.dp(9.0f));
            this.star.draw(canvas);
        }
    }

    @Override
    public final int getIntrinsicHeight() {
        // At least 38dp, or more if the base icon is larger; width follows the same rule.
        return Math.max(AndroidUtilities.dp(38.0f), this.base.getIntrinsicHeight());
    }

    @Override
    public final int getIntrinsicWidth() {
        return Math.max(AndroidUtilities.dp(38.0f), this.base.getIntrinsicWidth());
    }

    @Override
    public final int getOpacity() {
        return this.base.getOpacity();
    }

    @Override
    public final void setAlpha(int alpha) {
        this.base.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.base.setColorFilter(colorFilter);
    }
}
