package org.telegram.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** The popup over a message: its menu with the reactions strip on top. */
public class MessagePopupHost extends PopupWindow {
    public MessagePopupHost(View content) {
        super(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void close(boolean animated) {
        if (!animated) {
            setAnimationStyle(0);
        }
        if (isShowing()) {
            dismiss();
        }
    }
}
