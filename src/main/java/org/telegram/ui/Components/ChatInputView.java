package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

/** The message input of a chat. */
public class ChatInputView extends FrameLayout {
    public final InputField inputView;

    public ChatInputView(Context context) {
        super(context);
        inputView = new InputField(context);
        addView(inputView);
    }

    public InputField getInputView() {
        return inputView;
    }

    public void setFieldText(CharSequence text) {
        inputView.setText(text);
    }
}
