package org.telegram.ui.Cells;

import android.content.Context;

import org.telegram.messenger.AndroidUtilities;

/** A settings row with a switch and a second line under its title; padding is its side inset in dp. */
public class TwoLineSwitchCell extends SwitchCell {
    public TwoLineSwitchCell(Context context, int padding) {
        super(context, null);
        setPadding(AndroidUtilities.dp(padding), getPaddingTop(), AndroidUtilities.dp(padding), getPaddingBottom());
    }

    public void g(String title, String value, boolean checked, boolean multiline, boolean divider) {
        setTextAndValue(title, value, checked, divider);
        valueView.setSingleLine(!multiline);
    }
}
