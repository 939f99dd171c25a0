/*
 * A list or popup row: a text with an optional left icon and an optional right-aligned subtext,
 * plus a radio circle painted directly in onDraw. Kind 2 is the popup size, with 15 and 14 sp text
 * in a 44 dp row instead of 16 and 15 sp in 50 dp, and starts with the circle hidden. Every icon
 * or circle change passes through updatePadding so the text clears whatever sits on its left.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

/** Row with a text and a radio circle; kind 2 is the popup-menu size. */
public class RadioCell extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextView textView;
    public final ThemeResourcesProvider resourcesProvider;
    public boolean checked;
    public int color;
    public int checkedColor;
    public final TextView subtextView;
    public boolean checkVisible;

    /**
     * top and bottom each add 4 dp of padding above or below both texts.
     */
    public RadioCell(int kind, Context context, ThemeResourcesProvider resourcesProvider, boolean top, boolean bottom) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        // FrameLayout skips onDraw by default; without this line the radio circle would never be
        // painted.
        setWillNotDraw(false);
        color = Theme.getColor(Theme.key_windowBackgroundWhiteGrayIcon, resourcesProvider);
        checkedColor = Theme.getColor(Theme.key_accent, resourcesProvider);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, kind == 2 ? 15 : 16);
        textView.setTextColor(Theme.getColor(Theme.key_primaryText, resourcesProvider));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, AndroidUtilities.dp(kind == 2 ? 44 : 50), Gravity.TOP));
        // Only the top and bottom values here last; updatePadding at the end of the constructor
        // replaces the left one.
        textView.setPadding(AndroidUtilities.dp(56), top ? AndroidUtilities.dp(4) : 0, AndroidUtilities.dp(16), bottom ? AndroidUtilities.dp(4) : 0);
        checkVisible = kind != 2;
        subtextView = new TextView(context);
        subtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, kind == 2 ? 14 : 15);
        subtextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText, resourcesProvider));
        subtextView.setGravity(Gravity.CENTER_VERTICAL);
        subtextView.setVisibility(GONE);
        addView(subtextView, new LayoutParams(LayoutParams.WRAP_CONTENT, AndroidUtilities.dp(kind == 2 ? 44 : 50), Gravity.TOP | Gravity.RIGHT));
        subtextView.setPadding(0, top ? AndroidUtilities.dp(4) : 0, AndroidUtilities.dp(16), bottom ? AndroidUtilities.dp(4) : 0);
        updatePadding();
    }

    private void updatePadding() {
        boolean icon = textView.getCompoundDrawables()[0] != null;
        // Left padding is 56 dp while the circle shows, which clears a circle centred at 28 dp.
        // Otherwise it is 16 dp with an icon, or 19 dp without one.
        textView.setPadding(AndroidUtilities.dp(checkVisible ? 56 : icon ? 16 : 19), textView.getPaddingTop(), AndroidUtilities.dp(16), textView.getPaddingBottom());
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    /** The text with an icon before it; 0 shows no icon. */
    public void setTextAndIcon(CharSequence text, int iconResId) {
        textView.setText(text);
        if (iconResId != 0) {
            // mutate gives this row its own drawable state, so the tint below does not recolour
            // other uses of the same resource.
            android.graphics.drawable.Drawable icon = getContext().getResources().getDrawable(iconResId).mutate();
            // Tinted with the unchecked colour current at this moment; a later setColors does not
            // retint the icon.
            icon.setColorFilter(new android.graphics.PorterDuffColorFilter(color, android.graphics.PorterDuff.Mode.SRC_IN));
            textView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            textView.setCompoundDrawablePadding(AndroidUtilities.dp(14));
        } else {
            // With no icon and the circle hidden, updatePadding then moves the text back to 19 dp.
            textView.setCompoundDrawables(null, null, null, null);
        }
        updatePadding();
    }

    /** A second text on the right of the row; null hides it. */
    public void setSubtext(CharSequence text) {
        subtextView.setText(text);
        subtextView.setVisibility(text == null ? GONE : VISIBLE);
    }

    public void setCheckVisible(boolean visible) {
        checkVisible = visible;
        updatePadding();
        invalidate();
    }

    public void setChecked(boolean value) {
        checked = value;
        invalidate();
    }

    public void setColors(int color, int checkedColor) {
        this.color = color;
        this.checkedColor = checkedColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!checkVisible) {
            return;
        }
        // The circle sits 28 dp from the left, centred over the whole row height including any top
        // or bottom padding. It is a 9 dp stroked ring, with a 5 dp filled dot when checked.
        float cx = AndroidUtilities.dp(28);
        float cy = getHeight() / 2f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(AndroidUtilities.dp(2));
        paint.setColor(checked ? checkedColor : color);
        canvas.drawCircle(cx, cy, AndroidUtilities.dp(9), paint);
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, AndroidUtilities.dp(5), paint);
        }
    }
}
