/*
 * Builds a fixed-height list row with a 28dp icon tile, a title and an optional value pill, all
 * filled in through bind. The child order is mirrored under RTL, and reversed selects tighter icon
 * margins and a 44dp height instead of 50dp. The unread flag switches the value between bold 13dp
 * text on a rounded U8 background and plain 16dp text. setUnreadMode and updateColors both derive
 * that style from the flag.
 */
package app.ui.rows;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.telemetry.LayoutParamsFactory;

import java.util.HashSet;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ContextUtils;
import org.telegram.messenger.UiHelper;
import org.telegram.ui.ActionBar.ThemeColorsHost;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeUtils;
import org.telegram.ui.Components.IconBackgroundDrawable;

public final class StatusBadgeRow extends LinearLayout implements ThemeColorsHost {

    public final ThemeResourcesProvider theme;
    public final boolean reversed;
    public final TextView valueView;
    public final FrameLayout iconContainer;
    public final IconBackgroundDrawable iconBackground;
    public final TextView titleView;
    public final ImageView iconView;
    public boolean unread;

    public StatusBadgeRow(Context context, ThemeResourcesProvider theme, boolean reversed) {
        super(context);
        this.theme = theme;
        this.reversed = reversed;

        setOrientation(HORIZONTAL);

        iconContainer = new FrameLayout(context);
        iconBackground = new IconBackgroundDrawable(1);
        iconContainer.setBackground(iconBackground);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconContainer.addView(iconView, LayoutParamsFactory.createFrameGravity(24, 24, Gravity.CENTER));

        LinearLayout titleContainer = ContextUtils.newLinearLayout(context, LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        valueView = UiHelper.addLayoutView(titleContainer, titleView, LayoutParamsFactory.createLinearMargins(0, 0, 0, 0, -1, -2), context);
        valueView.setGravity(Gravity.CENTER);
        valueView.setMinWidth(AndroidUtilities.dp(20.66f));
        valueView.setPadding(AndroidUtilities.dp(6.33f), 0, AndroidUtilities.dp(6.33f), 0);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

        // Under RTL the children are added in reverse order, value first, so the icon ends up on
        // the right; the margins swap sides to match.
        if (LocaleController.isRTL) {
            addView(valueView, LayoutParamsFactory.createLinearHorizontalMargins(13.33f, 0));
            // A width of 0 with weight 1 lets the title column take all the space that the icon
            // and the value leave.
            addView(titleContainer, LayoutParamsFactory.createLinearWeighted(0, -2, 1f, Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, 20, 0, reversed ? 12 : 16, 0));
            addView(iconContainer, LayoutParamsFactory.createLinear(28, 28, Gravity.CENTER_VERTICAL | Gravity.RIGHT, 0, 0, reversed ? 9 : 14, 0));
        } else {
            addView(iconContainer, LayoutParamsFactory.createLinear(28, 28, Gravity.CENTER_VERTICAL | Gravity.LEFT, reversed ? 9 : 14, 0, 0, 0));
            addView(titleContainer, LayoutParamsFactory.createLinearWeighted(0, -2, 1f, Gravity.CENTER_VERTICAL | Gravity.FILL_HORIZONTAL, reversed ? 12 : 16, 0, 20, 0));
            addView(valueView, LayoutParamsFactory.createLinearHorizontalMargins(0, 13.33f));
        }

        updateColors();
        // unread starts false, so passing true here is what first applies the pill styling;
        // passing false would return early and leave the value unstyled.
        setUnreadMode(true);
    }

    public final void bind(int bgColor, int iconColor, int iconRes, CharSequence title, CharSequence value, boolean unread) {
        iconContainer.setVisibility(iconRes != 0 ? VISIBLE : GONE);
        // With iconRes 0 the tile is set to GONE and the title is shifted 2dp along x; with any
        // icon the shift is reset to 0.
        titleView.setTranslationX(iconRes == 0 ? AndroidUtilities.dp(2f) : 0);
        iconBackground.b(bgColor, iconColor);
        iconView.setImageResource(iconRes);
        setTitle(title);
        setValue(value);
        setUnreadMode(unread);
    }

    @Override
    public final void addColorKeys(HashSet colorKeys) {
        colorKeys.add(Theme.G6);
        colorKeys.add(Theme.U8);
    }

    public void setTitle(CharSequence text) {
        titleView.setText(text);
    }

    public void setUnreadMode(boolean enabled) {
        // Returns early when the mode is unchanged, so repeated binds with the same flag do not
        // rebuild the background drawable.
        if (unread == enabled) {
            return;
        }
        unread = enabled;
        // Example: true gives 13dp bold text in W8 on a pill with a 10.33dp radius in U8; false
        // gives 16dp text in the default typeface, colored n6, with no background.
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, unread ? 13f : 16f);
        valueView.setTypeface(unread ? AndroidUtilities.getBoldTypeface() : null);
        ThemeUtils.setTextColor(valueView, unread ? Theme.W8 : Theme.n6, theme);
        valueView.setBackground(unread ? Theme.createRoundRectDrawable(AndroidUtilities.dp(10.33f), Theme.getColor(Theme.U8, theme)) : null);
    }

    public void setValue(CharSequence text) {
        // Null or empty text hides the value, so it takes no space in the row.
        valueView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        valueView.setText(text);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size of the incoming width spec is kept, and it is forced to EXACTLY; the
        // height is always exactly 44dp when reversed or 50dp otherwise.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(reversed ? 44f : 50f), View.MeasureSpec.EXACTLY)
        );
    }

    @Override
    public final void updateColors() {
        titleView.setTextColor(Theme.getColor(Theme.G6, theme));
        // Rebuilds the pill from the current unread flag, so theme colors are read again on each
        // call.
        valueView.setTextColor(Theme.getColor(unread ? Theme.W8 : Theme.n6, theme));
        valueView.setBackground(unread ? Theme.createRoundRectDrawable(AndroidUtilities.dp(10.33f), Theme.getColor(Theme.U8, theme)) : null);
        // With no theme, the value comes from Theme.currentTheme.
        iconBackground.b = theme != null ? theme.isDark() : Theme.currentTheme.isDark();
    }
}
