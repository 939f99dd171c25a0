/*
 * Shows a 16dp title in the primary text color over a 14dp gray line, each kept to one line and
 * inset 21dp from the sides. c fills both texts and sets whether onDraw draws a divider along the
 * bottom.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/** A row with a title and a line of text under it. */
public class TitleTextCell extends LinearLayout {
    public final TextView titleView;
    public final TextView textView;
    public boolean needDivider;

    public TitleTextCell(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(10), AndroidUtilities.dp(21), AndroidUtilities.dp(10));
        // Without this, the layout skips onDraw and the divider would never be drawn.
        setWillNotDraw(false);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setTextColor(Theme.getColor(Theme.key_primaryText));
        titleView.setSingleLine(true);
        addView(titleView);
        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText));
        textView.setSingleLine(true);
        addView(textView);
    }

    /**
     * Sets both texts and the divider flag; invalidate runs onDraw again, so a changed flag shows
     * at once.
     */
    public void c(String title, String text, boolean divider) {
        titleView.setText(title);
        textView.setText(text);
        needDivider = divider;
        invalidate();
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        if (needDivider) {
            // Drawn one pixel above the bottom edge, from the 21dp left inset to the right edge,
            // so it lines up with the text.
            canvas.drawLine(AndroidUtilities.dp(21), getHeight() - 1, getWidth(), getHeight() - 1, Theme.dividerPaint);
        }
    }
}
