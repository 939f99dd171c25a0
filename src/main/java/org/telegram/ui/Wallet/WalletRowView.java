/*
 * Themed list row: a horizontal layout with a weighted column holding a title and a subtitle,
 * followed by a right arrow icon. Its colors come from the primary and secondary text theme keys
 * through the resource provider. They are applied in the constructor and again on each
 * updateColors call, and addColorKeys reports the same two keys.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.telemetry.LayoutParamsFactory;

import java.util.HashSet;

import org.telegram.messenger.UiHelper;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

import ru.koddela.telegram.demo.R;

public final class WalletRowView extends LinearLayout implements org.telegram.ui.ActionBar.ThemeColorsHost {
    public final ThemeResourcesProvider resourceProvider;
    public final ImageView arrowView;
    public final TextView titleView;
    public final TextView subtitleView;

    public WalletRowView(Context context, ThemeResourcesProvider resourceProvider) {
        super(context);
        // Orientation 0 is horizontal, so the column and the arrow sit side by side.
        this.setOrientation(0);
        this.resourceProvider = resourceProvider;
        this.setPadding(org.telegram.messenger.AndroidUtilities.dp(20.0F), 0, org.telegram.messenger.AndroidUtilities.dp(13.0F), 0);

        LinearLayout layout = org.telegram.messenger.ContextUtils.newLinearLayout(context, 1);
        layout.setPadding(0, org.telegram.messenger.AndroidUtilities.dp(10.0F), 0, org.telegram.messenger.AndroidUtilities.dp(10.0F));
        // Width 0 with weight 1 lets the column take all the width left over after the arrow.
        this.addView(layout, LayoutParamsFactory.createLinearWeighted(0, -2, 1.0F, 19, 0, 0, 0, 0));

        this.titleView = new TextView(context);
        this.titleView.setTextSize(1, 15.0F);
        // The title uses the rmono.ttf font loaded through the shared typeface helper.
        this.titleView.setTypeface(org.telegram.messenger.AndroidUtilities.getTypeface("fonts/rmono.ttf"));
        // The helper receives the column, the title and its layout params, and its return value
        // becomes the subtitle view that is added to the column next.
        this.subtitleView = UiHelper.addLayoutView(layout, titleView, LayoutParamsFactory.createLinear(-1, -2, 55, 0, 0, 0, 2), context);

        this.subtitleView.setTextSize(1, 14.0F);
        layout.addView(subtitleView, LayoutParamsFactory.createLinear(-1, -2, 55, 0, 0, 0, 0));

        ImageView arrow = new ImageView(context);
        this.arrowView = arrow;
        arrow.setScaleType(ImageView.ScaleType.CENTER);
        this.arrowView.setImageResource(R.drawable.attach_arrow_right);
        this.addView(this.arrowView, LayoutParamsFactory.createLinear(21, 21, 21, 9, 0, 0, 0));
        // Colors are applied last, once every themed view exists.
        this.updateColors();
    }

    @Override
    public final void addColorKeys(HashSet descriptions) {
        // Only the two keys that updateColors reads are reported.
        descriptions.add(org.telegram.ui.ActionBar.Theme.key_textPrimary);
        descriptions.add(org.telegram.ui.ActionBar.Theme.key_textSecondary);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size part of the width spec is used in every measure mode, so the row is measured at
        // exactly that width even under AT_MOST.
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY), heightMeasureSpec);
    }

    @Override
    public final void updateColors() {
        this.titleView.setTextColor(org.telegram.ui.ActionBar.Theme.getColor(org.telegram.ui.ActionBar.Theme.key_textPrimary, this.resourceProvider));
        this.subtitleView.setTextColor(org.telegram.ui.ActionBar.Theme.getColor(org.telegram.ui.ActionBar.Theme.key_textSecondary, this.resourceProvider));
        // The arrow is tinted with the secondary text color through SRC_IN, so it matches the
        // subtitle.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(org.telegram.ui.ActionBar.Theme.getColor(org.telegram.ui.ActionBar.Theme.key_textSecondary, this.resourceProvider), PorterDuff.Mode.SRC_IN);
        this.arrowView.setColorFilter(filter);
    }
}
