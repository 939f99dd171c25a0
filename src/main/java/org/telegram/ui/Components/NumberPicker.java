/*
 * A vertical wheel that holds a value clamped to [minValue, maxValue] and draws that value in the
 * middle row, with its neighbours above and below it at a third of the alpha. A vertical drag
 * gathers an offset, and every full row height it crosses moves the value by one and tells the
 * listener. The formatter, when one is set, turns each value into its text. The height is a whole
 * number of rows taken from itemCount and allItemsCount.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** A wheel of values between min and max; a drag turns it, the middle row is the value. */
public class NumberPicker extends View {
    /** Text of one value of the wheel. */
    public interface Formatter {
        String format(int value);
    }

    public final ThemeResourcesProvider resourcesProvider;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int minValue;
    private int maxValue;
    private int value;
    private int itemCount = 3;
    private int allItemsCount = 3;
    private int gravity;
    private Formatter formatter;
    private float dragOffset;
    private float lastY;
    private OnValueChangeListener onValueChangeListener;

    /** Hears the value change. */
    public interface OnValueChangeListener {
        void onValueChange(NumberPicker picker, int oldValue, int newValue);
    }

    public NumberPicker(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(AndroidUtilities.dp(18));
        paint.setColor(0xff000000);
    }

    public void setMinValue(int min) {
        minValue = min;
        // The value is clamped again so it stays in the new range.
        setValue(Math.max(value, min));
    }

    public void setMaxValue(int max) {
        maxValue = max;
        setValue(Math.min(value, max));
    }

    public void setValue(int value) {
        // The max bound is applied first and then the min bound, so when min exceeds max the
        // result is min; for example, with range 0..10, a value of 15 becomes 10 and a value of -3
        // becomes 0.
        this.value = Math.max(minValue, Math.min(maxValue, value));
        invalidate();
    }

    public int getValue() {
        return value;
    }

    public void setItemCount(int count) {
        itemCount = count;
        requestLayout();
    }

    public void setAllItemsCount(int count) {
        allItemsCount = count;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    private int rowHeight() {
        return AndroidUtilities.dp(36);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At least one row is shown, and no more than the smaller of the two counts; itemCount 5
        // with allItemsCount 3 gives 3 rows of 36dp, or 108dp.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rowHeight() * Math.max(1, Math.min(itemCount, allItemsCount)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops the parent from taking over the drag, for example a scrolling list.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                // The cast cuts toward zero, so only whole rows count; an offset of 80dp with 36dp
                // rows gives 2 steps and leaves 8dp. Dragging down gives positive steps, which
                // lower the value.
                int steps = (int) (dragOffset / rowHeight());
                if (steps != 0) {
                    // The rows used up are taken out of the offset even when clamping leaves the
                    // value where it was.
                    dragOffset -= steps * rowHeight();
                    int old = value;
                    setValue(value - steps);
                    // No event is sent when the value is pinned at a bound.
                    if (old != value && onValueChangeListener != null) {
                        onValueChangeListener.onValueChange(this, old, value);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release the leftover offset is dropped, so the rows snap back into place.
                dragOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int rows = Math.max(1, Math.min(itemCount, allItemsCount));
        // With 3 rows the middle is row 1, which shows value-1, value and value+1.
        int middle = rows / 2;
        int alpha = paint.getAlpha();
        for (int i = 0; i < rows; i++) {
            int v = value + i - middle;
            // Rows past either bound stay empty instead of showing values outside the range.
            if (v < minValue || v > maxValue) {
                continue;
            }
            String text = formatter != null ? formatter.format(v) : String.valueOf(v);
            // The row's centre plus the drag offset; subtracting half of ascent plus descent
            // centres the glyphs on that line.
            float y = i * rowHeight() + rowHeight() / 2f + dragOffset - (paint.descent() + paint.ascent()) / 2f;
            paint.setAlpha(i == middle ? alpha : alpha / 3);
            canvas.drawText(text, getWidth() / 2f, y, paint);
        }
        // The alpha is restored so the dimmed rows do not change the paint's colour for the next
        // draw.
        paint.setAlpha(alpha);
    }
}
