/*
 * Draws a rounded rectangle with a drop shadow that grows in as an animated progress moves toward
 * active over 420 ms, and draws nothing at progress 0. Insets, corner radius, alpha and shadow all
 * scale with that progress. The alpha from setAlpha is applied only at draw time.
 */
package app.cyrimex;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.BezierInterpolator;

public final class ShadowDrawable extends Drawable {
	public final Paint paint;
	public final org.telegram.ui.Components.AnimatedFloat progressAnimator;
	public boolean active;
	public int alpha;

	public ShadowDrawable(int paintColor) {
		this.paint = new Paint(1);
		this.progressAnimator = new org.telegram.ui.Components.AnimatedFloat(new app.cyrimex.Callback(this, 1), 420L,
				BezierInterpolator.h, 0);
		this.alpha = 255;
		setPaintColor(paintColor);
	}

	public void setPaintColor(int color) {
		paint.setColor(color);
	}

	@Override
	public void draw(Canvas canvas) {
		// Progress advances only while draw runs, since animateTo is called here.
		float progress = this.progressAnimator.animateTo(this.active);
		if (progress <= 0.0f) {
			return;
		}
		// Alpha 255 at progress 0.5 draws with 127.
		int alpha = (int) (this.alpha * progress);
		paint.setAlpha(alpha);
		paint.setShadowLayer(progress * AndroidUtilities.dp(12.0f), 0.0f, AndroidUtilities.dp(3.0f),
				Theme.r1(progress, 805306368));
		Rect rect = getBounds();
		float insetX = progress * AndroidUtilities.dp(8.0f);
		float insetY = progress * AndroidUtilities.dp(0.0f);
		float radius = progress * AndroidUtilities.dp(12.0f);
		// Despite their names, top and left hold the left and top edges. The shape is inset
		// horizontally by up to 8 dp but not vertically, and its bottom reaches up to 6 dp past
		// the bounds.
		float top = rect.left + insetX;
		float left = rect.top + insetY;
		float right = rect.right - insetX;
		float bottom = progress * AndroidUtilities.dp(6.0f);
		float bottomInsetY = rect.bottom - insetY;
		canvas.drawRoundRect(top, left, right, bottomInsetY + bottom, radius, radius, paint);
	}

	@Override
	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		this.paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSPARENT;
	}
}
