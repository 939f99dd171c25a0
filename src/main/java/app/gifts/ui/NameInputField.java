package app.gifts.ui;

import android.content.Context;
import android.widget.EditText;

/** Input for a short name (1 to 12 characters). */
public class NameInputField extends EditText {

    public NameInputField(Context context) {
        super(context);
        setSingleLine(true);
    }
}
