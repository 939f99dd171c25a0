/*
 * Shows a scrollable premium page for one feature. createView builds a frame holding a scroll
 * view, and inside it a column with a header and the feature text. Scrolling sets scrollProgress
 * from 0 to 1 over the first 200dp and asks the frame to redraw. The static j0 gives callers the
 * header view so they can place content under it.
 */
package org.telegram.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import gradients.GradientTools;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.MenuItemClickListener;
import org.telegram.ui.ActionBar.Theme;

/**
 * Premium features page opened at one feature (upload_speed, download_speed, gifts, …) from a
 * given place (type); it only presents the features.
 */
public class PremiumPreviewFragment extends BaseFragment {
    public final int type;
    public final String feature;
    public GradientTools backgroundGradient = new GradientTools();
    public boolean whiteBackground;
    public FrameLayout contentView;
    public TextView headerView;
    public float scrollProgress;

    public PremiumPreviewFragment(int type, String feature) {
        this.type = type;
        this.feature = feature;
    }

    /** The header, under which the feature card starts. */
    public static View j0(PremiumPreviewFragment fragment) {
        // This is null until createView has run on that fragment.
        return fragment.headerView;
    }

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(ru.koddela.telegram.demo.R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new MenuItemClickListener() {
            @Override
            public void onItemClick(int id) {
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        contentView = new FrameLayout(context);
        contentView.setBackgroundColor(getThemedColor(Theme.keyPreviewBackground));
        ScrollView scroll = new ScrollView(context);
        scroll.setOnScrollChangeListener((v, x, y, ox, oy) -> {
            // The scroll offset is divided by 200dp and clamped at 1. A 100dp scroll gives 0.5,
            // and anything from 200dp on stays at 1.
            scrollProgress = Math.min(1f, y / (float) AndroidUtilities.dp(200));
            // The frame redraws so that anything drawn from scrollProgress follows the scroll.
            contentView.invalidate();
        });
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        headerView = new TextView(context);
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextColor(getThemedColor(Theme.key_titleText));
        headerView.setText("Премиум");
        // The padding gives 40dp above the header and 16dp between it and the feature text.
        headerView.setPadding(0, AndroidUtilities.dp(40), 0, AndroidUtilities.dp(16));
        column.addView(headerView);
        TextView featureView = new TextView(context);
        featureView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        featureView.setGravity(Gravity.CENTER);
        featureView.setTextColor(getThemedColor(Theme.key_secondaryText));
        // The feature string is shown exactly as passed to the constructor, with no mapping to
        // another label.
        featureView.setText(feature);
        column.addView(featureView);
        scroll.addView(column);
        contentView.addView(scroll);
        fragmentView = contentView;
        return contentView;
    }
}
