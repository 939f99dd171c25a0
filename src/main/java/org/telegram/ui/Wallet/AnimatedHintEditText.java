/*
 * An amount input field that draws its own cursor and label overlay. Each onDraw advances two
 * animators. focusAnimator drives lineScale, which shrinks the cursor once the caret sits after a
 * '.' or ','. emptyAnimator drives hintShift, which rises while the text is empty. drawCursor
 * reads both values to scale the cursor around the first line's baseline and slide it toward the
 * right edge. After normal text drawing, the owner's segments are painted as labels until the
 * owner's hintProgress reaches 1. Touches and non-empty selections are reported to the owner
 * through onEditInteraction.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.AnimatedFloat;
import org.telegram.ui.Components.BezierInterpolator;
import org.telegram.ui.Components.EditTextBoldCursor;

public final class AnimatedHintEditText extends EditTextBoldCursor {
    public final AnimatedFloat emptyAnimator;
    public final AnimatedFloat focusAnimator;
    public final WalletHostView owner;
    public float lineScale = 1.0f;
    public float hintShift;

    public AnimatedHintEditText(WalletHostView walletHostView, Context context) {
        super(context);
        this.owner = walletHostView;
        this.focusAnimator = new AnimatedFloat(this, 180L, BezierInterpolator.EASE);
        this.emptyAnimator = new AnimatedFloat(this, 320L, WalletHostView.EASE_INTERPOLATOR);
    }

    @Override // org.telegram.ui.Components.EditTextBoldCursor
    public final void drawCursor(Canvas canvas, GradientDrawable gradientDrawable) {
        gradientDrawable.setCornerRadius(AndroidUtilities.dpf(1.5f));
        int lineBaseline = getLayout().getLineBaseline(0);
        Rect bounds = gradientDrawable.getBounds();
        float f = lineBaseline;
        // Scales each edge's distance from the baseline rather than the raw bounds, so the cursor
        // shrinks toward the baseline. With baseline 50, top 20 and lineScale 0.636, top becomes
        // 50 + (-30 × 0.636) ≈ 31.
        int top = Math.round(((bounds.top - lineBaseline) * this.lineScale) + f);
        int bottom = Math.round(((bounds.bottom - lineBaseline) * this.lineScale) + f);
        int i = bounds.left;
        int width = bounds.width();
        float f2 = this.hintShift;
        if (f2 > 0.0f) {
            // Move the cursor towards the right edge while the field is empty
            float end = getWidth() + getScrollX() - getCompoundPaddingLeft() - getCompoundPaddingRight() - getPaint().measureText("0") - width;
            float start = i;
            // Interpolates between the layout position (hintShift 0) and the computed end
            // (hintShift 1). For start 10, end 200 and shift 0.5, the cursor's left edge is 105.
            i = Math.round((end - start) * f2 + start);
        }
        gradientDrawable.setBounds(i, top, i + width, bottom);
        gradientDrawable.draw(canvas);
    }

    @Override // android.widget.TextView, android.view.View
    public final void onDraw(Canvas canvas) {
        Editable text = getText();
        // Taking the larger index uses whichever separator is present, or the later one if both
        // are present. When neither is present the result is -1 and the cursor keeps full scale.
        int max = Math.max(TextUtils.indexOf((CharSequence) text, '.'), TextUtils.indexOf((CharSequence) text, ','));
        // Smaller cursor once the caret is past the decimal separator
        float scale = max >= 0 && getSelectionStart() > max ? 0.6363636f : 1.0f;
        // 0.6363636 equals 28/44, the same ratio used for small segments below, so a shrunken
        // cursor matches the smaller digits.
        this.lineScale = this.focusAnimator.animateTo(false, scale);
        this.hintShift = this.emptyAnimator.animateTo(length() == 0);
        super.onDraw(canvas);
        WalletHostView walletHostView = this.owner;
        // Once the owner's hintProgress reaches 1, the overlay labels are not drawn at all.
        if (walletHostView.hintProgress >= 1.0f) {
            return;
        }
        Paint paint = getPaint();
        float textSize = paint.getTextSize();
        float compoundPaddingLeft = getCompoundPaddingLeft();
        // Choose the labels' x origin. For empty text it is the scroll position plus the owner's
        // hintOffset. Otherwise it is the left edge of the first layout line. With no layout yet,
        // only the compound padding is used.
        if (length() == 0) {
            compoundPaddingLeft += getScrollX() + walletHostView.hintOffset;
        } else if (getLayout() != null) {
            compoundPaddingLeft += getLayout().getLineLeft(0);
        }
        int baseline = getBaseline();
        ArrayList arrayList = walletHostView.segments;
        int size = arrayList.size();
        int i = 0;
        while (i < size) {
            Object obj = arrayList.get(i);
            i++;
            TextSegment segment = (TextSegment) obj;
            // Small segments are drawn at 28/44 of the field's text size, so a 44 px field draws
            // them at 28 px.
            paint.setTextSize(segment.small ? (textSize * 28.0f) / 44.0f : textSize);
            segment.renderer.drawLabel(canvas, paint, segment.text, compoundPaddingLeft, baseline);
        }
        // The paint is shared with the TextView's own text drawing, so its original size is
        // restored after the loop.
        paint.setTextSize(textSize);
    }

    @Override // android.widget.EditText, android.widget.TextView
    public final void onSelectionChanged(int i, int i2) {
        super.onSelectionChanged(i, i2);
        // Only a real range selection counts as an interaction; a plain caret move does not notify
        // the owner.
        if (i != i2) {
            this.owner.onEditInteraction();
        }
    }

    @Override // org.telegram.ui.Components.EditTextBoldCursor, android.widget.EditText, android.widget.TextView, android.view.View
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // 0 is ACTION_DOWN, so the owner is notified once per gesture, before the base class
        // handles the touch.
        if (motionEvent.getActionMasked() == 0) {
            this.owner.onEditInteraction();
            this.emptyAnimator.toggle(length() == 0);
        }
        return super.onTouchEvent(motionEvent);
    }
}
