package app.menu;

/** Click on an item of a BottomMenu, by its key 0..6. */
public interface OnItemClickListener {
    void onItemClick(int key);
}
