/*
 * Draws a playback speed bar: a 4 dp divider-coloured track across the full width, with an accent
 * fill in proportion to where value lies between MIN and MAX.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;

/** Playback speed bar from 0.2x to 2.5x. */
public class SpeedSlider extends View {
    public static final float MIN = 0.2f, MAX = 2.5f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float value = 1f;

    public SpeedSlider(Context context) {
        super(context);
    }

    public void setValue(boolean animated, float speed) {
        // Clamped to MIN..MAX, so 3x becomes 2.5x and the fill fraction stays within 0 to 1.
        value = Math.max(MIN, Math.min(MAX, speed));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, 1x gives (1 - 0.2) / 2.3, so about 0.35 of the width is filled.
        float fraction = (value - MIN) / (MAX - MIN);
        float h = AndroidUtilities.dp(4);
        float y = getHeight() / 2f;
        paint.setColor(Theme.getColor(Theme.key_divider));
        canvas.drawRect(0, y - h / 2, getWidth(), y + h / 2, paint);
        paint.setColor(Theme.getColor(Theme.key_accent));
        canvas.drawRect(0, y - h / 2, getWidth() * fraction, y + h / 2, paint);
    }
}
