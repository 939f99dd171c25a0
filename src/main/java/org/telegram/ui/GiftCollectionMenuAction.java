/*
 * Only kind 22 acts. It asks in a dialog whether to delete the collection and, once the user
 * confirms, removes it from the menu's list at the stored position.
 */
package org.telegram.ui;

import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.Components.GiftCollectionsMenu;

/** Menu action on a gift collection; kind 22 deletes it after the user confirms. */
public class GiftCollectionMenuAction implements Runnable {
    public final GiftCollectionsMenu collections;
    public final int position;
    public final TL_stars.TL_starGiftCollection collection;
    public final int kind;

    public GiftCollectionMenuAction(GiftCollectionsMenu collections, int position, TL_stars.TL_starGiftCollection collection, int kind) {
        this.collections = collections;
        this.position = position;
        this.collection = collection;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Nothing is shown when there is no launch activity to host the dialog, when the
        // collection is missing or when the position is negative.
        if (kind != 22 || collection == null || position < 0 || LaunchActivity.instance == null) {
            return;
        }
        new AlertDialog.Builder(LaunchActivity.instance)
                .setTitle("Удалить коллекцию")
                .setMessage("Удалить коллекцию «" + collection.title + "»?")
                .setPositiveButton("Удалить", (dialog, which) -> {
                    // The list may change while the dialog is open, so removal happens only if the
                    // same object still sits at that index. Example: position 2 with the list
                    // shrunk to size 2 fails the first check and is skipped.
                    if (position < collections.e.d().size() && collections.e.d().get(position) == collection) {
                        collections.e.d().remove(position);
                    }
                })
                .setNegativeButton("Отмена", null)
                .show();
    }
}
