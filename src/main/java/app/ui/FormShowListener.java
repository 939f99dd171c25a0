package app.ui;

import android.content.DialogInterface;

import app.forms.ContactCardForm;
import app.ui2.FormField;
import org.telegram.messenger.AndroidUtilities;

/** Show listener of a form dialog (kind 2): focuses the first field and opens the keyboard. */
public final class FormShowListener implements DialogInterface.OnShowListener {
    public final ContactCardForm form;
    public final int kind;

    public FormShowListener(ContactCardForm form, int kind) {
        this.form = form;
        this.kind = kind;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (form.fields != null && form.fields.length > 0) {
            FormField first = form.fields[0];
            first.input.requestFocus();
            AndroidUtilities.showKeyboard(first.input);
        }
    }
}
