package org.telegram.ui.Components;

import app.gifts.ui.CollectionMenu;

/**
 * The gift collections of a profile as a menu owner: e is the collections state, c the profile's
 * dialog id, c0 set while reordering (no menus then), T the menu shown now, j0 the page header.
 */
public class GiftCollectionsMenu extends CollectionMenu {
    public final yh.ProfileGiftCollections e;
    public final long c;
    public boolean c0;
    public BottomSheetBuilder T;
    public final HeaderRow j0;

    public GiftCollectionsMenu(yh.ProfileGiftCollections state, long dialogId, HeaderRow header) {
        this.e = state;
        this.c = dialogId;
        this.j0 = header;
    }
}
