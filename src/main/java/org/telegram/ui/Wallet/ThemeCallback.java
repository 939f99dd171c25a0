/*
 * Fills the item list of a wallet sheet by adding the sheet's content container to it as one view
 * row.
 */
package org.telegram.ui.Wallet;

import java.util.ArrayList;

import org.telegram.messenger.ItemsFiller;
import org.telegram.ui.Components.ListItem;

/** Kind 5 fills a wallet sheet's list with its one content view. */
public final class ThemeCallback implements ItemsFiller {
    public final WalletSheet sheet;
    public final int kind;

    public ThemeCallback(WalletSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    /**
     * items must be an ArrayList of ListItem, because it is cast to that type unchecked.
     */
    @Override
    public void a(Object items, Object adapter) {
        // If the sheet's container is still null, nothing is added and the list is left as it was
        // passed in.
        if (sheet.container != null) {
            ((ArrayList<ListItem>) items).add(ListItem.asView(sheet.container));
        }
    }
}
