/*
 * Draws a balance label whose drawing is controlled by the owning card. In mode 0 it scales the
 * label so it fits the card's maximum width, and it blends toward that fit as the card collapses.
 * In any other mode it draws at its own size. Both modes compute an offset from the card's theme
 * animator, fade that offset out as the card collapses, and hand the drawing to the card's
 * drawWithOffset along with a task runner built from this view and the canvas. drawBase and
 * drawBaseUnscaled both only call the parent onDraw, so the parent drawing can be reached from
 * outside the class.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.Canvas;

import org.telegram.ui.Components.BalanceLabelView;
import org.telegram.ui.Components.PageRenderer;

public final class AnimatedDrawView extends BalanceLabelView {
    public final int mode;
    public final CardView host;

    public AnimatedDrawView(CardView cardView, Context context, int i) {
        super(context, false, true, true, true, true);
        this.mode = i;
        this.host = cardView;
    }

    public static void drawBase(AnimatedDrawView view, Canvas canvas) {
        view.superOnDraw(canvas);
    }

    public static void drawBaseUnscaled(AnimatedDrawView view, Canvas canvas) {
        view.superOnDraw(canvas);
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        switch (this.mode) {
            case 0:
                PageRenderer drawable = getDrawable();
                CardView cardView = this.host;
                // This is the scale that fits the content into maxWidth, capped at 1 so content is
                // never enlarged. For example, a content width of 400 with a maxWidth of 300 gives
                // 0.75, and a content width of 200 gives min(1, 1.5) = 1. A zero width skips the
                // division and uses 1.
                float widthWithMargin = drawable.getContentWidth() > 0.0f ? Math.min(1.0f, cardView.maxWidth / drawable.getContentWidth()) : 1.0f;
                // blend between the base scale and the fitting scale by the collapse progress
                float b = (((widthWithMargin - cardView.getBaseScale()) * cardView.collapseProgress) + cardView.getBaseScale());
                // The result is stored on the card because the logo span reads cardView.scale to
                // place its bounds. For example, a base scale of 1, a fit of 0.75 and a collapse
                // progress of 0.5 give 0.875.
                cardView.scale = b;
                // The saved count is restored after drawing, so this scale does not carry over to
                // anything drawn later on the same canvas.
                int save = canvas.save();
                // The pivot is the left edge at half the height, so the label shrinks toward its
                // left side and stays vertically centred.
                canvas.scale(b, b, 0.0f, getHeight() / 2.0f);
                // Multiplying by (1 - collapseProgress) makes the offset 0 once the card is fully
                // collapsed.
                float e = (cardView.themeAnimator.evaluate(false, cardView.offsetTarget) * (1.0f - cardView.collapseProgress));
                PageRenderer drawable2 = getDrawable();
                // getClass() throws NullPointerException here if getDrawable returned null, before
                // the task is built.
                drawable2.getClass();
                cardView.drawWithOffset(e, new DrawableTask(drawable2, 4), new WalletTaskRunner(10, this, canvas));
                canvas.restoreToCount(save);
                return;
            default:
                CardView cardView2 = this.host;
                // This is the same faded offset as in mode 0, but no canvas scale is applied in
                // this mode.
                float e2 = (cardView2.themeAnimator.evaluate(false, cardView2.offsetTarget) * (1.0f - cardView2.collapseProgress));
                PageRenderer drawable3 = getDrawable();
                drawable3.getClass();
                cardView2.drawWithOffset(e2, new DrawableTask(drawable3, 4), new WalletTaskRunner(11, this, canvas));
                return;
        }
    }

    private void superOnDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
