package org.telegram.ui.Cells;

import org.telegram.ui.UserRowAction;

/** Told what a tap on a user row asks for. */
public interface UserRowActionListener {
    void e(UserRowAction action);
}
