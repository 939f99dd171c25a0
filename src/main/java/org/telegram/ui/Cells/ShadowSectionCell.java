package org.telegram.ui.Cells;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

/** Shaded gap between sections of a list, with an optional grey note in it. */
public class ShadowSectionCell extends TextView {
    public ShadowSectionCell(Context context) {
        super(context);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        setTextColor(Theme.getColor(Theme.key_secondaryText));
        setBackgroundColor(Theme.getColor(Theme.key_windowBackground));
        setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(10), AndroidUtilities.dp(21), AndroidUtilities.dp(14));
    }
}
