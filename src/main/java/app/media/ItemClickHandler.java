/*
 * Forwards a click on one BottomMenu item to the menu's clickListener with the item's key. The
 * listener is read at click time, so one set later still applies; without a listener the click is
 * ignored.
 */
package app.media;

import android.view.View;

import app.menu.BottomMenu;

/** Click on a BottomMenu item (kind 3) for its menu's listener. */
public final class ItemClickHandler implements View.OnClickListener {
    public final BottomMenu menu;
    public final int key;
    public final int kind;

    public ItemClickHandler(BottomMenu menu, int key, int kind) {
        this.menu = menu;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (menu.clickListener != null) {
            menu.clickListener.onItemClick(key);
        }
    }
}
