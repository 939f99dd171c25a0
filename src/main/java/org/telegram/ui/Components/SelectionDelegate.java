package org.telegram.ui.Components;

/** What a media picker's selection tells its host. */
public interface SelectionDelegate {
    /** True while items may be picked. */
    boolean canSelect();

    /** The picked set is done: dismissed without sending, or sent (notify false sends silently). */
    void onSelectionChanged(int index, boolean dismissed, boolean notify);

    /** Closes the menu the picker is in. */
    void closeParent();
}
