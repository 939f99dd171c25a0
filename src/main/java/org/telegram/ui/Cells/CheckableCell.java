/*
 * Settings row built from two TextViews plus its own onDraw. It shows a title, a smaller value
 * 24dp lower that is hidden when empty, and a switch and divider painted on the canvas. The switch
 * is not a view: it is drawn from the checked flag that setChecked stores before invalidating.
 * Subclasses turn it off through drawSwitch and paint their own control.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Settings row: a text, an optional value under it and a switch at the end. */
public class CheckableCell extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    public final ThemeResourcesProvider resourcesProvider;
    public final TextView textView;
    public final TextView valueView;
    public boolean checked;
    public boolean needDivider;
    public boolean drawSwitch = true;

    public CheckableCell(Context context) {
        this(context, null);
    }

    public CheckableCell(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        setWillNotDraw(false);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setTextColor(Theme.getColor(Theme.key_primaryText, resourcesProvider));
        addView(textView, new LayoutParams(-2, -2, Gravity.LEFT | Gravity.TOP));
        valueView = new TextView(context);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        valueView.setTextColor(Theme.getColor(Theme.key_secondaryText, resourcesProvider));
        valueView.setVisibility(GONE);
        addView(valueView, new LayoutParams(-2, -2, Gravity.LEFT | Gravity.TOP));
        int pad = AndroidUtilities.dp(21);
        // 76dp of right padding keeps the text off the switch, which spans 58dp to 22dp from the
        // right edge.
        setPadding(pad, AndroidUtilities.dp(12), AndroidUtilities.dp(76), AndroidUtilities.dp(12));
        ((LayoutParams) valueView.getLayoutParams()).topMargin = AndroidUtilities.dp(24);
    }

    public void setTextAndValue(CharSequence text, CharSequence value, boolean checked, boolean divider) {
        textView.setText(text);
        setValue(value);
        needDivider = divider;
        setChecked(checked, false);
    }

    public void setValue(CharSequence value) {
        valueView.setText(value);
        // Null and empty both hide the value, so the layout keeps no space for it.
        valueView.setVisibility(value == null || value.length() == 0 ? GONE : VISIBLE);
    }

    public void setChecked(boolean value) {
        setChecked(value, true);
    }

    /**
     * This class ignores animated; the new state shows at the next draw.
     */
    public void setChecked(boolean value, boolean animated) {
        checked = value;
        invalidate();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setNeedDivider(boolean value) {
        needDivider = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (drawSwitch) {
            float w = AndroidUtilities.dp(36), h = AndroidUtilities.dp(20);
            float right = getWidth() - AndroidUtilities.dp(22);
            // The track is 36x20dp and centred vertically. Its corner radius is half its height,
            // so both ends are round.
            rect.set(right - w, (getHeight() - h) / 2, right, (getHeight() + h) / 2);
            paint.setColor(Theme.getColor(checked ? Theme.checkedColorKey : Theme.uncheckedColorKey, resourcesProvider));
            canvas.drawRoundRect(rect, h / 2, h / 2, paint);
            paint.setColor(0xFFFFFFFF);
            // The knob's radius is 8dp, leaving 2dp inside the track. Its centre sits at the right
            // end when checked and the left end when not.
            canvas.drawCircle(checked ? rect.right - h / 2 : rect.left + h / 2, rect.centerY(), h / 2 - AndroidUtilities.dp(2), paint);
        }
        if (needDivider) {
            // The divider is drawn on the bottom pixel row, starting at the 21dp text inset.
            canvas.drawLine(AndroidUtilities.dp(21), getHeight() - 1, getWidth(), getHeight() - 1, Theme.dividerPaint);
        }
    }
}
