/*
 * Paints its whole area in color, with the colour's alpha byte scaled by the alpha field.
 */
package overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * A dimming layer whose alpha an animation drives.
 */
public final class FadeOverlay extends View {
    public float alpha = 1.0F;
    public final int color;

    public FadeOverlay(Context context, int color) {
        super(context);
        this.color = color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // E.g. an alpha byte of 0x80 at alpha 0.5 becomes 0x40; the RGB bits are kept.
        canvas.drawColor((Math.round((color >>> 24) * alpha) << 24) | (color & 0xFFFFFF));
    }
}
