/*
 * Draws a pill-shaped badge as three stacked rounded shapes: a theme-colored fill over the whole
 * view, a second theme-colored shape inset slightly inside it, and a white bar centered in the
 * middle. Both theme colors are read again on every draw, so a theme change shows on the next
 * redraw. One shared RectF is shrunk in place between the draws, so the three steps must stay in
 * this order.
 */
package app.ui.rows;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

public final class BadgeView extends View {

    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on each draw so onDraw allocates no rectangle; its contents hold only what the last
     * draw left.
     */
    public final RectF bounds = new RectF();
    public final ThemeResourcesProvider theme;

    public BadgeView(Context context, ThemeResourcesProvider theme) {
        super(context);
        this.theme = theme;
        whitePaint.setColor(0xFFFFFFFF);
        fillPaint.setColor(Theme.w0(Theme.d6, theme));
        strokePaint.setColor(Theme.w0(Theme.kk, theme));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Re-reading the colors here keeps the badge in step with the theme; the constructor
        // values cover only the first frame.
        fillPaint.setColor(Theme.w0(Theme.d6, theme));
        strokePaint.setColor(Theme.w0(Theme.kk, theme));
        // Outer pill, an inset ring over it, then a white bar in the middle.
        bounds.set(0, 0, getWidth(), getHeight());
        // Half the width and half the height as radii make the corners as round as the view
        // allows.
        canvas.drawRoundRect(
            bounds,
            bounds.width() / 2f,
            bounds.height() / 2f,
            fillPaint);
        // Shrinks the same rectangle by 1.33dp on every side, so the fill shows as a thin rim
        // around the second shape.
        bounds.inset(
            AndroidUtilities.dp(1.33f),
            AndroidUtilities.dp(1.33f));
        canvas.drawRoundRect(
            bounds,
            bounds.width() / 2f,
            bounds.height() / 2f,
            strokePaint);
        // Horizontal and vertical insets differ: 4.67dp per side across but 9.066dp per side down,
        // about 18.1dp of height in total, leaving a wide, flat bar.
        bounds.inset(
            AndroidUtilities.dpf(4.67f),
            AndroidUtilities.dpf(9.066f));
        // Both radii come from the height, so the narrow bar gets fully round ends.
        canvas.drawRoundRect(
            bounds,
            bounds.height() / 2f,
            bounds.height() / 2f,
            whitePaint);
    }
}
