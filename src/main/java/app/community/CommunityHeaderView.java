/*
 * Builds a centred vertical column with a round 80dp avatar, a bold 20dip title and a 14dip
 * secondary subtitle, coloured from the given theme provider; callers fill it through setTitle,
 * setSubtitle and avatarView.
 */
package app.community;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.telemetry.LayoutParamsFactory;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.NftImageView;

/**
 * Header of the linked communities list: the dialog's avatar over a title and a subtitle.
 */
public final class CommunityHeaderView extends LinearLayout {
    public final NftImageView avatarView;
    public final TextView titleView;
    public final TextView subtitleView;

    public CommunityHeaderView(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 24dp on the sides and top, 16dp below, around the whole column.
        setPadding(AndroidUtilities.dp(24), AndroidUtilities.dp(24), AndroidUtilities.dp(24), AndroidUtilities.dp(16));

        avatarView = new NftImageView(context);
        // A corner radius of 40dp, half the 80dp size, makes the avatar a circle.
        avatarView.setRoundRadius(AndroidUtilities.dp(40));
        addView(avatarView, LayoutParamsFactory.createLinear(80, 80, Gravity.CENTER_HORIZONTAL));

        titleView = new TextView(context);
        titleView.setTypeface(AndroidUtilities.getBoldTypeface());
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Theme.getColor(Theme.key_primaryText, resourcesProvider));
        // -2 is the wrap-content size; the 14dp top margin spaces the title below the avatar.
        addView(titleView, LayoutParamsFactory.createLinear(-2, -2, Gravity.CENTER_HORIZONTAL, 0, 14, 0, 0));

        subtitleView = new TextView(context);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        subtitleView.setGravity(Gravity.CENTER);
        subtitleView.setTextColor(Theme.getColor(Theme.key_secondaryText, resourcesProvider));
        // Same wrap-content size, with a smaller 6dp gap under the title.
        addView(subtitleView, LayoutParamsFactory.createLinear(-2, -2, Gravity.CENTER_HORIZONTAL, 0, 6, 0, 0));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setSubtitle(CharSequence subtitle) {
        subtitleView.setText(subtitle);
    }
}
