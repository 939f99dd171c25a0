package app.menu;

/** Long press on an item of a BottomMenu, by its key; true when handled. */
public interface OnItemLongClickListener {
    boolean onItemLongClick(int key);
}
