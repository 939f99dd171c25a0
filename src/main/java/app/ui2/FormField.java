/*
 * Builds one row of the contact-card form and adds it to the form's layout at construction: a
 * labelled check box followed by a single-line input. The input stays disabled until the box is
 * checked. The send button calls value() and isValid() only for checked rows, so the rules here
 * decide what can enter the card.
 */
package app.ui2;

import android.content.Context;
import android.text.InputFilter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.telegram.messenger.AndroidUtilities;

import app.forms.ContactCardForm;

/**
 * One field of the contact card form: a check box saying whether to share it and its input.
 */
public final class FormField {
    public final String key;
    public final String error;
    public final CheckBox checkBox;
    public final EditText input;

    public FormField(ContactCardForm form, String key, String label, String hint, int inputType, String error) {
        this.key = key;
        this.error = error;
        Context context = form.layout.getContext();
        checkBox = new CheckBox(context);
        checkBox.setText(label);
        input = new EditText(context);
        input.setHint(hint);
        input.setInputType(inputType);
        input.setSingleLine(true);
        // Input is capped at 80 characters, which is also the upper bound the default rule in
        // isValid checks.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(80)});
        input.setEnabled(false);
        // Unchecking disables the input again but keeps its text, so rechecking restores the
        // earlier value.
        checkBox.setOnCheckedChangeListener((button, checked) -> input.setEnabled(checked));
        form.layout.addView(checkBox);
        form.layout.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                AndroidUtilities.dp(48)));
    }

    public final String value() {
        return input.getText().toString().trim();
    }

    public final boolean isValid() {
        String value = value();
        switch (key) {
            case "email":
                return android.util.Patterns.EMAIL_ADDRESS.matcher(value).matches();
            case "phone":
                // A phone passes with at most 32 characters and at least five digits once every
                // non-digit is removed. For example, "+7 (900) 12" is 11 characters with the six
                // digits 790012, so it is valid.
                return value.length() <= 32 && value.replaceAll("\\D", "").length() >= 5;
            default:
                // Any other key, such as name, only needs non-empty trimmed text.
                return !value.isEmpty() && value.length() <= 80;
        }
    }
}
