package org.telegram.ui;

import android.view.View;

import buttons.InlineButton;

/** Told about a press on an inline button of a message. */
public interface ButtonDelegate {
    void onButtonPress(View view, InlineButton button, boolean longPress, boolean secondary);
}
