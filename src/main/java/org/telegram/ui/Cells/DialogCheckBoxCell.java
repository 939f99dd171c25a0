/*
 * A check box row that keeps its type and single-line setting and shifts its content right by an
 * extra left padding. Each tap flips the inherited check state with animation. e passes text,
 * value, checked and divider to setTextAndValue, and b reads the check state back.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.TextView;

import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** A check box row of a dialog: c is its text, S whether the text keeps to one line. */
public class DialogCheckBoxCell extends CheckBoxCell {
    public final int type;
    public final TextView c;
    public boolean S;

    public DialogCheckBoxCell(Context context, int type, int padding, boolean singleLine, ThemeResourcesProvider resourcesProvider) {
        super(context, resourcesProvider);
        this.type = type;
        c = textView;
        S = singleLine;
        if (padding != 0) {
            // Only the left side grows by padding; the other three sides keep what CheckBoxCell
            // set.
            setPadding(getPaddingLeft() + padding, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
        textView.setSingleLine(singleLine);
        setOnClickListener(v -> setChecked(!isChecked(), true));
    }

    public void e(String text, String value, boolean checked, boolean divider, boolean animated) {
        setTextAndValue(text, value, checked, divider);
    }

    public boolean b() {
        return isChecked();
    }
}
