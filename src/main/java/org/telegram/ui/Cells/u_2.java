package org.telegram.ui.Cells;

import org.telegram.ui.d5_2;

/** Told what a tap on a user row asks for. */
public interface u_2 {
    void e(d5_2 action);
}
