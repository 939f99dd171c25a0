/*
 * A field with an error line beneath it: the field and the error line are both added to the frame,
 * and the error line stays hidden until error text is set.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A text field with an error line under it. */
public class ErrorTextField extends FrameLayout {
    public final EditTextBoldCursor field;
    public final TextView errorView;

    public ErrorTextField(Context context) {
        super(context);
        field = new EditTextBoldCursor(context);
        addView(field);
        errorView = new TextView(context);
        errorView.setTextColor(0xffe53935);
        errorView.setVisibility(GONE);
        addView(errorView);
    }

    public CharSequence getText() {
        return field.getText();
    }

    public void setErrorText(CharSequence error) {
        errorView.setText(error);
        // A null or empty error hides the line again, so passing null clears a shown error.
        errorView.setVisibility(error == null || error.length() == 0 ? GONE : VISIBLE);
    }
}
