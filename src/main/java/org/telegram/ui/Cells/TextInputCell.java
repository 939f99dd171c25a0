/*
 * An input row made of an edit field d that fills the width and an optional counter, limitView, at
 * its right end. The constructor styles d and caps its length with a LengthFilter when maxLength
 * is positive. It also attaches a TextWatcher whose afterTextChanged recomputes the characters
 * left after every edit and shows or hides limitView.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/**
 * An input row: the field d with its hint, kept to maxLength characters (0 = no limit); with
 * counter on, the characters left show once fewer than a tenth remain.
 */
public class TextInputCell extends FrameLayout {
    public final InputRowEditText d;
    public final TextView limitView;
    public final int maxLength;

    public TextInputCell(Context context, String hint, boolean multiline, boolean counter, int maxLength, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.maxLength = maxLength;
        d = new InputRowEditText(context, resourcesProvider);
        d.setHint(hint);
        d.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        d.setTextColor(Theme.getColor(Theme.key_primaryText, resourcesProvider));
        d.setHintTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteHintText, resourcesProvider));
        d.setBackground(null);
        d.setSingleLine(!multiline);
        // With the counter on, the 48 dp right padding keeps room for limitView, which sits 14 dp
        // in from the right edge.
        d.setPadding(AndroidUtilities.dp(16), AndroidUtilities.dp(10), AndroidUtilities.dp(counter ? 48 : 16), AndroidUtilities.dp(10));
        if (maxLength > 0) {
            // setFilters replaces any filters d already had, and the LengthFilter rejects input
            // beyond maxLength characters.
            d.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        addView(d, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        limitView = new TextView(context);
        limitView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        limitView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText, resourcesProvider));
        limitView.setVisibility(GONE);
        addView(limitView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        ((LayoutParams) limitView.getLayoutParams()).rightMargin = AndroidUtilities.dp(14);
        d.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int left = maxLength - s.length();
                // With maxLength 100 the counter shows once fewer than 10 characters are left, so
                // 95 typed shows 5. The division is integer, so for maxLength under 10 the
                // threshold is 0 and the counter shows only if left drops below zero.
                boolean show = counter && maxLength > 0 && left < maxLength / 10;
                limitView.setVisibility(show ? VISIBLE : GONE);
                // The count is updated even while the counter is hidden, so it is already correct
                // when it becomes visible.
                limitView.setText(String.valueOf(left));
            }
        });
    }
}
