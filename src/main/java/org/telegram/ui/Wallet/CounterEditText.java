/*
 * Counts the UTF-8 bytes of the text on every change and shows the remaining count in a
 * PageRenderer drawn at the bottom-right of the visible area. onTextChanged recomputes
 * remainingBytes and sets the counter text. dispatchDraw picks the hint or error color, positions
 * the renderer and draws it over the text. onDraw clips the text to the padded area so the
 * counter's strip stays clear.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.nio.charset.StandardCharsets;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.PageRenderer;
import org.telegram.ui.Components.BezierInterpolator;
import org.telegram.ui.Components.ColorAnimator;
import org.telegram.ui.Components.EditTextBoldCursor;

/**
 * Edit text that shows how many UTF-8 bytes are left out of 960 once 100 or fewer remain.
 */
public final class CounterEditText extends EditTextBoldCursor {

    public CounterEditText(Context context, ThemeResourcesProvider resourceProvider) {
        super(context);
        this.remainingBytes = 960;
        this.colorHelper = new ColorAnimator(this);
        this.counterDrawable = new PageRenderer(false, true, true);
        this.resourcesProvider = resourceProvider;
        this.counterDrawable.setAnimationProperties(0.2f, 160, BezierInterpolator.EASE_OUT);
        this.counterDrawable.setTextSize(AndroidUtilities.dp(15.33f));
        this.counterDrawable.gravity = 5;
        // The renderer asks this view to redraw it, and View honours those requests only because
        // verifyDrawable accepts it.
        this.counterDrawable.setCallback(this);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int colorKey;
        // Zero or fewer bytes left switches to the error color; for example, 961 bytes gives -1.
        if (this.remainingBytes <= 0) {
            colorKey = Theme.key_counterError;
        } else {
            colorKey = Theme.key_counterHint;
        }
        int color = Theme.getColor(colorKey, this.resourcesProvider);
        // The color is set again on every frame, and colorHelper moves toward the target instead
        // of jumping to it.
        int animatedColor = this.colorHelper.animateTo(color, false);
        this.counterDrawable.setTextColor(animatedColor);
        int scrollX = getScrollX();
        // x is the right content edge plus 48dp, and the bounds run from x minus 48dp to x. For
        // example, with width 400, paddingRight 60 and scrollX 0 (1dp = 1px), the box spans 340 to
        // 388, inside the right padding. The scroll offsets keep it fixed on screen while the text
        // scrolls.
        int x = (scrollX + this.getWidth() - this.getPaddingRight()) + AndroidUtilities.dp(48.0f);
        int scrollY = this.getScrollY();
        int h = scrollY + this.getHeight();
        this.counterDrawable.setBounds(x - AndroidUtilities.dp(48.0f), h - Math.min(AndroidUtilities.dp(44.0f), this.getHeight()), x, h);
        this.counterDrawable.draw(canvas);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.save();
        // Clipping to the left and right padding keeps scrolled text out of the right padding,
        // where the counter is drawn.
        canvas.clipRect(this.getScrollX() + this.getPaddingLeft(), this.getScrollY(), this.getScrollX() + this.getWidth() - this.getPaddingRight(), this.getScrollY() + this.getHeight());
        super.onDraw(canvas);
        canvas.restore();
    }

    @Override
    public final void onTextChanged(CharSequence s, int b, int lengthBefore, int lengthAfter) {
        super.onTextChanged(s, b, lengthBefore, lengthAfter);
        // Called from the super constructor before the drawable exists.
        if (this.counterDrawable != null) {
            // The count is in bytes, not chars: "ab" leaves 958, and "é" takes two bytes.
            this.remainingBytes = 960 - s.toString().getBytes(StandardCharsets.UTF_8).length;
            this.counterDrawable.cancelAnimation();
            int l = this.remainingBytes;
            String str;
            // 101 remaining shows nothing and 100 shows "100", so the counter appears only near
            // the limit.
            if (l <= 100) {
                str = Integer.toString(l);
            } else {
                str = "";
            }
            // The change animates only when the view is attached to a window.
            this.counterDrawable.setText(str, this.isAttachedToWindow(), true);
            this.invalidate();
        }
    }

    @Override
    public final boolean verifyDrawable(Drawable who) {
        return who == this.counterDrawable || super.verifyDrawable(who);
    }

    public int remainingBytes = 960;
    public final ColorAnimator colorHelper;
    public final ThemeResourcesProvider resourcesProvider;
    public final PageRenderer counterDrawable;
}
