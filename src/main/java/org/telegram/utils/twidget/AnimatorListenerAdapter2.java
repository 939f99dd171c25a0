/*
 * Between beginRecording and endRecording, hasDisplayList reports false and drawWithAlpha draws
 * nothing. discardDisplayList swaps in an empty Picture.
 */
package org.telegram.utils.twidget;

import android.graphics.Canvas;
import android.graphics.Picture;

/**
 * PathData for devices without RenderNode: the drawing is recorded into a Picture and played back
 * through an alpha layer.
 */
public final class AnimatorListenerAdapter2 extends PathData {
    public Picture picture = new Picture();
    public boolean recorded;
    public boolean compositing;

    public AnimatorListenerAdapter2(int l, int t, int r, int b) {
        super(l, t, r, b);
    }

    @Override
    public Canvas beginRecording() {
        recorded = false;
        // The size is at least 1 by 1, so empty or inverted bounds such as left 10, right 10 still
        // give a valid picture.
        return picture.beginRecording(Math.max(1, right - left), Math.max(1, bottom - top));
    }

    @Override
    public void endRecording() {
        picture.endRecording();
        recorded = true;
    }

    @Override
    public void discardDisplayList() {
        picture = new Picture();
        recorded = false;
    }

    @Override
    public boolean hasDisplayList() {
        return recorded;
    }

    @Override
    public void useCompositingLayer() {
        compositing = true;
    }

    @Override
    public void drawWithAlpha(Canvas canvas, float alpha) {
        if (!recorded || alpha <= 0f) return;
        int count = canvas.save();
        canvas.translate(left, top);
        if (alpha < 1f || compositing) {
            // A layer is used whenever alpha is below 1 or compositing was requested. Alpha above
            // 1 is clamped, and 0.5 becomes round(127.5) = 128.
            canvas.saveLayerAlpha(0, 0, right - left, bottom - top, Math.round(Math.min(1f, alpha) * 255f));
        }
        canvas.drawPicture(picture);
        // restoreToCount undoes the translation and any layer at once.
        canvas.restoreToCount(count);
    }
}
