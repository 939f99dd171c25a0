/*
 * Stretches the dialog's bitmap over the whole view, then covers it with translucent black. If the
 * bitmap is missing or recycled, only the dark layer is drawn.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/** Backdrop of the card dialog: the screen behind it, darkened. */
public final class BlurBackgroundView extends View {
    public final WalletCardDialog dialog;
    private final Paint dim = new Paint();
    private final Rect dst = new Rect();

    public BlurBackgroundView(WalletCardDialog dialog, Context context) {
        super(context);
        this.dialog = dialog;
        dim.setColor(0x66000000);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Checked on every draw because the bitmap belongs to the dialog, and drawing a recycled
        // bitmap throws.
        if (dialog.bitmap != null && !dialog.bitmap.isRecycled()) {
            dst.set(0, 0, getWidth(), getHeight());
            // A null source rectangle takes the whole bitmap and scales it to the view, using the
            // dialog's paint.
            canvas.drawBitmap(dialog.bitmap, null, dst, dialog.bitmapPaint);
        }
        canvas.drawRect(0, 0, getWidth(), getHeight(), dim);
    }
}
