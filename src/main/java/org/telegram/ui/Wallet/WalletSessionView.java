/*
 * Builds one fixed-height row: a rounded icon on the left and, beside it, a vertical stack of a
 * name line over a smaller address line, both colored from the given theme provider.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.NftImageView;

/** Row of a connected app: its icon, name and address. */
public final class WalletSessionView extends FrameLayout {
    public final NftImageView imageView;
    public final TextView nameView;
    public final TextView urlView;

    public WalletSessionView(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context);
        imageView = new NftImageView(context);
        imageView.setRoundRadius(AndroidUtilities.dp(6));
        // The icon is a 28dp square, vertically centered and 18dp from the start edge, so it ends
        // at 46dp.
        LayoutParams iconParams = new LayoutParams(AndroidUtilities.dp(28), AndroidUtilities.dp(28), Gravity.START | Gravity.CENTER_VERTICAL);
        iconParams.leftMargin = AndroidUtilities.dp(18);
        addView(imageView, iconParams);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
        // The text starts at 62dp, which leaves a 16dp gap after the icon (18 + 28 + 16).
        textParams.leftMargin = AndroidUtilities.dp(62);
        textParams.rightMargin = AndroidUtilities.dp(16);
        addView(texts, textParams);
        nameView = new TextView(context);
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so sizes are 16dp here and 13dp for the address
        // line.
        nameView.setTextSize(1, 16);
        nameView.setSingleLine(true);
        // Long names and addresses are cut at the end on their one line rather than wrapping,
        // which keeps the row within its fixed height.
        nameView.setEllipsize(TextUtils.TruncateAt.END);
        nameView.setTextColor(Theme.getColor(Theme.key_primaryText, resourcesProvider));
        texts.addView(nameView);
        urlView = new TextView(context);
        urlView.setTextSize(1, 13);
        urlView.setSingleLine(true);
        urlView.setEllipsize(TextUtils.TruncateAt.END);
        urlView.setTextColor(Theme.getColor(Theme.key_secondaryText, resourcesProvider));
        texts.addView(urlView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is always forced to exactly 58dp, whatever the parent asks; width follows the
        // parent's spec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(58), MeasureSpec.EXACTLY));
    }
}
