package views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/**
 * A rounded action button: a bold title with an optional subtext under it, filled with a colour
 * or outlined.
 */
public class ColorButton extends LinearLayout {
    public final ThemeResourcesProvider resourcesProvider;
    public final TextView titleView;
    public final TextView subtextView;
    public final GradientDrawable background = new GradientDrawable();
    public boolean filled;
    public int color;

    public ColorButton(Context context, ThemeResourcesProvider resourcesProvider, boolean filled) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        titleView.setTypeface(AndroidUtilities.getBoldTypeface());
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        addView(titleView);
        subtextView = new TextView(context);
        subtextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        subtextView.setGravity(Gravity.CENTER);
        subtextView.setVisibility(GONE);
        addView(subtextView);
        setRoundRadius(8);
        setColor(Theme.getColor(Theme.buttonKey, resourcesProvider));
        setFilled(filled);
        setBackground(background);
    }

    public void setRoundRadius(int radiusDp) {
        background.setCornerRadius(AndroidUtilities.dp(radiusDp));
    }

    public void setColor(int color) {
        this.color = color;
        setFilled(filled);
    }

    public void setFilled(boolean filled) {
        this.filled = filled;
        background.setColor(filled ? color : 0);
        background.setStroke(filled ? 0 : AndroidUtilities.dp(1), color);
        int text = filled ? 0xFFFFFFFF : color;
        titleView.setTextColor(text);
        subtextView.setTextColor(text);
    }

    public void setText(CharSequence text) {
        titleView.setText(text);
    }

    public void setButtonText(CharSequence text, boolean animated, boolean emphasize) {
        titleView.setText(text);
        titleView.setTypeface(emphasize ? AndroidUtilities.getBoldTypeface() : null);
    }

    public void setSubtext(CharSequence subtext, boolean animated) {
        subtextView.setText(subtext);
        subtextView.setVisibility(TextUtils.isEmpty(subtext) ? GONE : VISIBLE);
    }
}
