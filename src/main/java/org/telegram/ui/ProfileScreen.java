package org.telegram.ui;

import android.os.Bundle;
import android.widget.PopupWindow;

/** Own profile screen with an actions popup; actions refresh its rows when asked to. */
public class ProfileScreen extends ProfileActivity {
    public PopupWindow popup;
    public int lastAction;

    public ProfileScreen(Bundle args) {
        super(args, null);
    }

    public void hidePopup() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }

    /** Remembers the action picked and, with refresh, reloads the user and its rows. */
    public void applyAction(int action, boolean refresh) {
        lastAction = action;
        if (refresh) {
            user = userId != 0 ? getMessagesController().getUser(userId) : null;
            updateRows();
        }
    }
}
