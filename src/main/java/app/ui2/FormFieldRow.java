/*
 * Builds one labelled text-entry row in a FormSheet's LinearLayout container by adding, in order,
 * a clickable label cell, a single-line edit field and an error label. Editor actions on the field
 * go to EditorActionHandler(0), and text changes go to a SearchTextWatcher bound to this row with
 * selector 8. A click on the label cell goes to IndexedClickListener with selector 1, so each
 * listener's behaviour is decided inside those classes.
 */
package app.ui2;

import android.content.Context;
import android.os.Build;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.forms.FormSheet;
import app.cyrimex.IndexedClickListener;
import app.media.SearchTextWatcher;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.DialogCheckBoxCell;
import org.telegram.ui.Components.EditTextBoldCursor;

public final class FormFieldRow {
    public final FormSheet owner;
    public final String title;
    public final DialogCheckBoxCell cell;
    public final EditTextBoldCursor input;
    public final TextView errorText;

    public FormFieldRow(FormSheet owner, String title, String label, String hint, int inputType, String errorMessage) {
        this.owner = owner;
        this.title = title;
        // owner.container must be a LinearLayout, because the cast throws ClassCastException
        // otherwise.
        LinearLayout linearLayout = (LinearLayout) owner.container;
        Context context = linearLayout.getContext();
        DialogCheckBoxCell textCell = new DialogCheckBoxCell(context, 1, 0, false, null);
        this.cell = textCell;
        textCell.e(label, "", false, false, false);
        // Unless the cell's S flag is set, its label view is given a fixed three-line height with
        // wrapping, instead of a single line.
        if (!textCell.S) {
            TextView textView = textCell.c;
            textView.setLines(3);
            textView.setMaxLines(3);
            textView.setSingleLine(false);
        }
        textCell.setBackground(Theme.createSelectorDrawable(Theme.getColor(null, Theme.i6, false), 2, -1));
        textCell.setFocusable(true);
        linearLayout.addView(textCell, new LinearLayout.LayoutParams(-1, -2));

        EditTextBoldCursor editText = new EditTextBoldCursor(context);
        this.input = editText;
        editText.setInputType(inputType);
        editText.setSingleLine(true);
        editText.setTextSize(16.0f);
        editText.setTextColor(Theme.x0(null, Theme.j5, false));
        editText.setHintTextColor(Theme.x0(null, Theme.t5, false));
        editText.setCursorColor(Theme.x0(null, Theme.m5, false));
        editText.setBackground(Theme.U(context));
        editText.setPadding(0, AndroidUtilities.dp(6.0f), 0, AndroidUtilities.dp(8.0f));
        editText.setMinHeight(AndroidUtilities.dp(48.0f));
        editText.setHint(hint);
        editText.setImeOptions(16777222);
        // Instance-state saving is turned off for the field, and autofill is turned off from API
        // 26, where the call exists.
        editText.setSaveEnabled(false);
        if (Build.VERSION.SDK_INT >= 26) {
            editText.setImportantForAutofill(2);
        }
        editText.setOnEditorActionListener(new EditorActionHandler(0));
        editText.addTextChangedListener(new SearchTextWatcher(this, 8));
        linearLayout.addView(editText, new LinearLayout.LayoutParams(-1, -2));

        // The error label starts GONE and takes no space. As a live region, it lets accessibility
        // services announce it when its text changes while it is shown.
        this.errorText = owner.createLabel(13, Theme.p7);
        errorText.setText(errorMessage);
        errorText.setVisibility(8);
        errorText.setAccessibilityLiveRegion(1);
        linearLayout.addView(errorText, new LinearLayout.LayoutParams(-1, -2));

        textCell.setOnClickListener(new IndexedClickListener(this, 1));
    }
}
