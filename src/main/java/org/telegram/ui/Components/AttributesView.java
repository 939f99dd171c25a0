/*
 * Stacks horizontal rows one under another, in call order. Each row holds a name in the secondary
 * color and a value in the primary color, both at 14 dp. Rows are padded 6 dp above and below,
 * inside the table's 12 dp side padding.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** A table of name / value rows (the attributes of a collectible). */
public class AttributesView extends LinearLayout {
    public final ThemeResourcesProvider resourcesProvider;

    public AttributesView(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        setOrientation(VERTICAL);
        setPadding(AndroidUtilities.dp(12), AndroidUtilities.dp(6), AndroidUtilities.dp(12), AndroidUtilities.dp(6));
    }

    /** A row with the name on the left and the value on the right; note and rarity, when given, follow the value. */
    public void addRow(CharSequence name, CharSequence value, CharSequence note, CharSequence rarity) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setPadding(0, AndroidUtilities.dp(6), 0, AndroidUtilities.dp(6));
        TextView nameView = new TextView(getContext());
        nameView.setText(name);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        nameView.setTextColor(Theme.getColor(Theme.key_secondaryText, resourcesProvider));
        // Zero width with weights 1 and 2 gives the name a third of each row and the value two
        // thirds, whatever the text lengths.
        row.addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView valueView = new TextView(getContext());
        CharSequence shown = value;
        // Empty or null parts are skipped: value "Gold", note "(5%)" and rarity "rare" show as
        // "Gold (5%) · rare", and with no note the text is "Gold · rare".
        if (!TextUtils.isEmpty(note)) {
            shown = TextUtils.concat(shown, " ", note);
        }
        if (!TextUtils.isEmpty(rarity)) {
            shown = TextUtils.concat(shown, " · ", rarity);
        }
        valueView.setText(shown);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        valueView.setTextColor(Theme.getColor(Theme.key_primaryText, resourcesProvider));
        row.addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2f));
        addView(row);
    }
}
