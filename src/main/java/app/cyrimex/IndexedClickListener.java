package app.cyrimex;

import android.view.View;

import org.telegram.messenger.AndroidUtilities;

import app.ui2.FormFieldRow;

/** Kind 1: a tap on a form row puts the caret at the end of its field. */
public final class IndexedClickListener implements View.OnClickListener {
    public final FormFieldRow row;
    public final int kind;

    public IndexedClickListener(FormFieldRow row, int kind) {
        this.row = row;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        row.input.requestFocus();
        row.input.setSelection(row.input.length());
        AndroidUtilities.showKeyboard(row.input);
    }
}
