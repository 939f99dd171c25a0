package org.telegram.ui.Cells;

import java.util.ArrayList;

/** A view whose texts can be selected: k lists them in drawing order; e gets the selection colour. */
public interface SelectableTextsHost {
    void k(ArrayList list);

    default void e(int selectionColor) {
    }
}
