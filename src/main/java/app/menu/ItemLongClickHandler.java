package app.menu;

import android.view.View;

/** Long press on a BottomMenu item (kind 0) for its menu's listener. */
public final class ItemLongClickHandler implements View.OnLongClickListener {
    public final BottomMenu menu;
    public final int key;
    public final int kind;

    public ItemLongClickHandler(BottomMenu menu, int key, int kind) {
        this.menu = menu;
        this.key = key;
        this.kind = kind;
    }

    @Override
    public boolean onLongClick(View v) {
        return menu.longClickListener != null && menu.longClickListener.onItemLongClick(key);
    }
}
