package org.telegram.ui;

import android.view.View;

/** The popup that shows only the reactions strip over a message. */
public class ReactionPopupHost extends MessagePopupHost {
    public ReactionPopupHost(View content) {
        super(content);
    }
}
