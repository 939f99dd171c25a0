/*
 * Horizontal row with a 32dp icon on the left and a vertical column of a title above a subtitle.
 * The column is laid out with width 0 and weight 1, so it takes whatever width the icon and
 * padding leave.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Content of a bulletin: an icon, a bold title and a subtitle under it. */
public class TwoLineBulletinLayout extends LinearLayout {
    public final ImageView imageView;
    public final TextView titleTextView;
    public final TextView subtitleTextView;
    /**
     * Stored for callers; the constructor itself colors both texts with fixed white.
     */
    public final ThemeResourcesProvider resourcesProvider;

    public TwoLineBulletinLayout(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = AndroidUtilities.dp(12);
        // 12dp padding on the sides and 8dp at the top and bottom; the same 12dp is reused below
        // as the gap between icon and text.
        setPadding(pad, AndroidUtilities.dp(8), pad, AndroidUtilities.dp(8));
        imageView = new ImageView(context);
        // FIT_CENTER scales any drawable to fit inside the 32dp square without cropping.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(AndroidUtilities.dp(32), AndroidUtilities.dp(32)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(0xffffffff);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // The end of a title too long for the column is cut off with an ellipsis.
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        texts.addView(titleTextView);
        subtitleTextView = new TextView(context);
        subtitleTextView.setTextColor(0xffffffff);
        subtitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        texts.addView(subtitleTextView);
        // A width of 0 with weight 1 gives the column all the leftover width, so long text is
        // constrained and the icon keeps its size.
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        textParams.leftMargin = pad;
        addView(texts, textParams);
    }
}
