/*
 * Draws the logo drawable as an image span inside the card's balance text, and cross-fades it with
 * a placeholder while the card collapses. Collapse progress is clamped to 0..1. At 0 the logo's
 * rectangle is written into the card's logoBounds, using the scale that AnimatedDrawView stored.
 * Below 1 the placeholder is drawn with alpha 1 - progress. Above 0 the real logo is drawn with
 * alpha equal to progress. The placeholder is swapped into the span's drawable field only for the
 * length of one parent draw call, and then the logo is put back.
 */
package org.telegram.ui.Wallet;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import org.telegram.ui.Components.CenteredImageSpan;

public final class AnimatedLogoView extends CenteredImageSpan {
    public final CardView host;

    public AnimatedLogoView(CardView cardView) {
        super(ru.koddela.telegram.demo.R.drawable.wallet_gram_large, 0);
        this.host = cardView;
    }

    @Override
    public final void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        CardView cardView = this.host;
        FrameLayout.LayoutParams layoutParams = cardView.logoLayoutParams;
        // When the card hides the logo, neither the logo nor the placeholder is drawn.
        if (cardView.logoHidden) {
            return;
        }
        this.drawAlpha = 1.0f;
        if (!cardView.animateLogo) {
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            return;
        }
        // The clamp keeps out-of-range progress from giving negative alpha. For example, 0.3 draws
        // the placeholder at 0.7 and the logo at 0.3, and -0.2 is treated as 0.
        float max = Math.max(0.0f, Math.min(1.0f, cardView.collapseProgress));
        if (max == 0.0f) {
            // remember where the logo is drawn
            float width = this.drawable.getIntrinsicWidth() * cardView.scale;
            float height = this.drawable.getIntrinsicHeight();
            float f = cardView.scale;
            float f2 = height * f;
            // x is in the scaled label's coordinates, so it is multiplied by the scale and the
            // margin is added. For example, a scale of 0.5, an x of 100 and a left margin of 20
            // give 70. The top centres the scaled height on half the balance view's height.
            float leftMargin = (f * x) + layoutParams.leftMargin;
            float logoTop = (cardView.balanceView.getHeight() / 2.0f) - (f2 / 2.0f) + layoutParams.topMargin;
            cardView.logoBounds.set(leftMargin, logoTop, width + leftMargin, f2 + logoTop);
        }
        if (max < 1.0f) {
            // cross-fade: the placeholder fades out while the logo fades in
            if (cardView.logoPlaceholder == null) {
                // The placeholder is created once per card, at the logo's intrinsic size, and
                // later draws reuse it.
                cardView.logoPlaceholder = new LogoPlaceholderDrawable(this.drawable.getIntrinsicWidth(), this.drawable.getIntrinsicHeight());
                cardView.invalidateLogo();
            }
            Drawable drawable = this.drawable;
            // The placeholder takes the logo's current bounds and the theme's current colour, so
            // it sits exactly where the logo would be.
            cardView.logoPlaceholder.setBounds(drawable.getBounds());
            LogoPlaceholderDrawable placeholder = cardView.logoPlaceholder;
            placeholder.color = cardView.themeAnimator.currentColor;
            this.drawable = placeholder;
            this.ownsDrawable = false;
            this.drawAlpha = 1.0f - max;
            super.draw(canvas, text, start, end, x, top, y, bottom, paint);
            // The logo drawable and ownsDrawable = true are restored right after the placeholder
            // draw. Otherwise the logo draw below, and later frames, would draw the placeholder.
            this.drawable = drawable;
            this.ownsDrawable = true;
        }
        this.drawAlpha = max;
        // At progress 0 the logo itself stays undrawn, so only the full-alpha placeholder shows.
        if (max == 0.0f) {
            return;
        }
        super.draw(canvas, text, start, end, x, top, y, bottom, paint);
    }
}
