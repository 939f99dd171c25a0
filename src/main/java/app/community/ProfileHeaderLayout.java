/*
 * Lays out a fixed-height header: measurement forces 128dp whatever height the parent offers, and
 * the single image child is placed inside that by gravity and margin.
 */
package app.community;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import app.telemetry.LayoutParamsFactory;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.NftImageView;

/**
 * Top row of the community info screen: the community's avatar, centred above the bottom edge.
 */
public final class ProfileHeaderLayout extends FrameLayout {
    public final NftImageView view;

    public ProfileHeaderLayout(Context context) {
        super(context);
        view = new NftImageView(context);
        // A radius of half the 72dp size makes the image a circle.
        view.setRoundRadius(AndroidUtilities.dp(36));
        addView(view, LayoutParamsFactory.createFrame(72, 72f, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0, 0, 28));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is kept and the height spec replaced, so the avatar's top sits 128 - 28 -
        // 72 = 28dp below the header's top.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(128), MeasureSpec.EXACTLY));
    }
}
