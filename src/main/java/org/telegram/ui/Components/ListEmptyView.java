package org.telegram.ui.Components;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/**
 * The empty state of a list: a title (d) and a subtitle (e) centered under each other, with an
 * optional progress view shown while the list loads. The type picks the picture (16 = requests).
 */
public class ListEmptyView extends LinearLayout {
    public final int type;
    public final View progressView;
    public final TextView d;
    public final TextView e;

    public ListEmptyView(Context context, View progressView, int type, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.type = type;
        this.progressView = progressView;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = AndroidUtilities.dp(32);
        setPadding(pad, pad, pad, pad);
        d = new TextView(context);
        d.setGravity(Gravity.CENTER);
        d.setTypeface(AndroidUtilities.getBoldTypeface());
        d.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        d.setTextColor(Theme.getColor(Theme.key_primaryText, resourcesProvider));
        addView(d, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        e = new TextView(context);
        e.setGravity(Gravity.CENTER);
        e.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        e.setTextColor(Theme.getColor(Theme.key_secondaryText, resourcesProvider));
        e.setPadding(0, AndroidUtilities.dp(8), 0, 0);
        addView(e, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Animates the text views' changes of size and visibility. */
    public void setAnimateLayoutChange(boolean animate) {
        setLayoutTransition(animate ? new LayoutTransition() : null);
    }
}
