package org.telegram.ui;

import android.widget.PopupWindow;

/** The popup over a message: its menu with the reactions strip on top. */
public class MessagePopupHost extends PopupWindow {
    public void close(boolean animated) {
        if (!animated) {
            setAnimationStyle(0);
        }
        if (isShowing()) {
            dismiss();
        }
    }
}
