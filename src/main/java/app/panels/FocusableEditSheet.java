package app.panels;

import android.content.Context;

/** A focusable sheet part holding an input field. */
public class FocusableEditSheet extends FocusableSheet {

    public FocusableEditSheet(Context context) {
        super(context);
    }
}
