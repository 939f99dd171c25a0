/*
 * Keeps the last size set from outside as an upper bound. On each measure it scales the text down
 * just enough for the whole amount to fit on one line inside the padding.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

/** One-line amount that shrinks its text until it fits the width. */
public final class AmountTextView extends TextView {
    private float maxTextSize;

    public AmountTextView(Context context) {
        super(context);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Stores the size in pixels. onMeasure sets sizes through super directly, so shrinking
        // never lowers this bound.
        maxTextSize = getTextSize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int available = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (maxTextSize > 0 && available > 0) {
            // The text is measured at the bound each time, so a shorter amount grows back instead
            // of keeping an earlier, smaller size.
            getPaint().setTextSize(maxTextSize);
            float width = getPaint().measureText(getText().toString());
            // Width grows linearly with size. For example, 300 px of text at 30 px in 200 px of
            // room gives 30 × 200 / 300 = 20 px.
            float size = width > available ? maxTextSize * available / width : maxTextSize;
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
