/*
 * A list row with a radio button, a bold title from a DateOption and a subtitle built from the
 * option's time, plus an optional bottom divider. key keeps item.id. setWillNotDraw ties drawing
 * to showDivider, so onDraw only matters when a divider is wanted.
 */
package app.misc;

import android.content.Context;
import android.graphics.Canvas;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.telemetry.LayoutParamsFactory;
import app.telemetry.TextViewFactory;

import java.util.Date;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeUtils;
import org.telegram.ui.Components.RadioButton;

public final class RadioDateCell extends FrameLayout {
    public final String key;
    public final RadioButton radioButton;
    public final boolean showDivider;

    public RadioDateCell(DateOption item, boolean showDivider, Context context) {
        super(context);
        key = item.id;
        radioButton = new RadioButton(context);
        // A 20dp button inside a 22x22 frame with a 20dp left margin.
        radioButton.setSize(AndroidUtilities.dp(20.0f));
        ThemeUtils.N(radioButton, Theme.D5, Theme.E5, null);
        addView(radioButton, LayoutParamsFactory.createFrameMargins(22, 22.0f, Gravity.CENTER_VERTICAL | Gravity.LEFT, 20.0f, 0.0f, 0.0f, 0.0f));
        TextView titleView = TextViewFactory.createTextView(context, 16.0f, Theme.G6, true, null);
        titleView.setText(item.title);
        // Title at 62dp left and 9dp top. The subtitle below uses 62dp left and 32dp top, which
        // stacks the two lines.
        addView(titleView, LayoutParamsFactory.createMargins(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.FILL_HORIZONTAL, 62, 9, 8, 0));
        // The subtitle comes from two nested formatString calls: the inner one fills one resource
        // pattern with the T(...) result and the p0() formatting of the date, and the outer one
        // wraps that in a second pattern.
        TextView subtitleView = TextViewFactory.createTextView(context, 14.0f, Theme.y6, false, null);
        // item.time / 1000 is passed to T, and item.time in milliseconds to Date. The integer
        // division truncates, so 1999 becomes 1.
        subtitleView.setText(LocaleController.formatString(null, null, 2131752993,
                LocaleController.formatString(null, null, 2131742716, LocaleController.T(item.time / 1000L), LocaleController.getInstance().p0().format(new Date(item.time)))));
        addView(subtitleView, LayoutParamsFactory.createMargins(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.FILL_HORIZONTAL, 62, 32, 8, 0));
        this.showDivider = showDivider;
        // Without a divider, the view is marked as not drawing, which lets the framework skip
        // onDraw.
        setWillNotDraw(!showDivider);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (showDivider) {
            // Drawn on the last pixel row from 62dp to the full width. For example, a 100px-tall
            // row draws at y = 99, aligned with the text column.
            canvas.drawLine(AndroidUtilities.dp(62.0f), getMeasuredHeight() - 1, getMeasuredWidth(), getMeasuredHeight() - 1, Theme.dividerPaint);
        }
    }
}
