/*
 * Wraps a bold-cursor text field in a frame and passes it through for text and selection. A text
 * watcher forwards each finished edit to the listener set on it.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.FrameLayout;

/** A text field in a frame; its listener hears every change of the text. */
public class InputField extends FrameLayout {
    public final EditTextBoldCursor editText;
    public InputChangeListener listener;

    public InputField(Context context) {
        super(context);
        editText = new EditTextBoldCursor(context);
        addView(editText);
        // Only afterTextChanged forwards, so the listener runs once per edit, after the text has
        // already changed.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The listener is optional; edits made before one is set are not reported later.
                if (listener != null) {
                    listener.onTextChanged();
                }
            }
        });
    }

    public EditTextBoldCursor getEditText() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    /**
     * Also reaches the listener, because the watcher sees programmatic changes too.
     */
    public void setText(CharSequence text) {
        editText.setText(text);
    }

    /**
     * The index must lie within the current text, or EditText throws IndexOutOfBoundsException.
     */
    public void setSelection(int index) {
        editText.setSelection(index);
    }
}
