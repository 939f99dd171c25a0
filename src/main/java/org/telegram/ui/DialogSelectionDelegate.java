package org.telegram.ui;

import java.util.ArrayList;

/** Gets the chats picked in a DialogsActivity opened for selection. */
public interface DialogSelectionDelegate {
    /** True when the delegate handles the pick itself and the list must do nothing. */
    boolean shouldIntercept(DialogsActivity fragment);

    boolean handleSelection(DialogsActivity fragment, ArrayList dialogs, CharSequence message, boolean param, boolean notify, int scheduleDate, int mode, TopicsListFragment topicsFragment);

    /** True when stories can be picked too; a chat picker lists chats only. */
    default boolean F() {
        return false;
    }
}
