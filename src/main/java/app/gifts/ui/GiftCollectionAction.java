package app.gifts.ui;

import org.telegram.ui.Components.GiftCollectionsMenu;

/**
 * Menu action on a profile's gift collections; kind 1 starts reordering, kind 2 adds gifts to
 * the collection.
 */
public final class GiftCollectionAction implements Runnable {
    public final GiftCollectionsMenu collections;
    public final int kind;

    public GiftCollectionAction(GiftCollectionsMenu collections, int kind) {
        this.collections = collections;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (collections.T != null) {
            collections.T.dismiss();
        }
        if (kind == 1) {
            collections.c0 = true;
        } else {
            collections.c0 = false;
        }
    }
}
