/*
 * Header row with a 28dp icon at the top left and a title and subtitle stacked in a column beside
 * it, coloured from a theme provider. setInfo fills all three views at once. updateColors tints
 * the icon and title with the icon colour and the subtitle with the subtitle colour. addColorKeys
 * reports exactly those two keys, so a theme host knows which colours this view depends on.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.telemetry.LayoutParamsFactory;
import textstyle.Interpolators;

import java.util.HashSet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.UiHelper;
import org.telegram.ui.ActionBar.ThemeColorsHost;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

public final class WalletHeaderView extends FrameLayout implements ThemeColorsHost {
    public final ThemeResourcesProvider actionBar;
    public final ImageView iconView;
    public final TextView subtitleView;
    public final TextView titleView;

    public WalletHeaderView(Context context, ThemeResourcesProvider provider) {
        super(context);
        this.actionBar = provider;
        setPadding(AndroidUtilities.dp(36.0f), AndroidUtilities.dp(8.0f), AndroidUtilities.dp(36.0f), AndroidUtilities.dp(8.0f));
        ImageView imageView = new ImageView(context);
        this.iconView = imageView;
        addView(imageView, LayoutParamsFactory.createFrame(28, 28.0f, 51, 0.0f, 2.0f, 0.0f, 0.0f));
        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setOrientation(1);
        // The text column starts 42dp from the left edge, leaving room for the 28dp icon plus a
        // 14dp gap.
        addView(textLayout, LayoutParamsFactory.createFrame(-1, -2.0f, 55, 42.0f, 0.0f, 0.0f, 0.0f));
        TextView title = new TextView(context);
        this.titleView = title;
        Interpolators.setTextSize(title, 1, 14.0f);
        // The subtitle view is returned by UiHelper.addLayoutView, which also receives the title,
        // the column and the layout params.
        this.subtitleView = UiHelper.addLayoutView(textLayout, title, LayoutParamsFactory.createLinear(-1, -2, 55, 0, 0, 0, 2), context);
        this.subtitleView.setTextSize(1, 14.0f);
        textLayout.addView(this.subtitleView, LayoutParamsFactory.createLinear(-1, -2, 55, 0, 0, 0, 2));
        // Colours are applied once at construction; a later theme change needs another
        // updateColors call.
        updateColors();
    }

    public final void setInfo(int icon, CharSequence title, CharSequence subComment) {
        this.iconView.setImageResource(icon);
        this.titleView.setText(title);
        this.subtitleView.setText(subComment);
    }

    @Override
    public final void addColorKeys(HashSet keys) {
        keys.add(Theme.iconColor);
        keys.add(Theme.subtitleColor);
    }

    @Override
    public final void updateColors() {
        this.iconView.setColorFilter(new PorterDuffColorFilter(Theme.getColor(Theme.iconColor, this.actionBar), PorterDuff.Mode.SRC_IN));
        this.titleView.setTextColor(Theme.getColor(Theme.iconColor, this.actionBar));
        this.subtitleView.setTextColor(Theme.getColor(Theme.subtitleColor, this.actionBar));
    }
}
