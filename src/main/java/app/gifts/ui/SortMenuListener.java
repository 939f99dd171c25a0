package app.gifts.ui;

/** Gift list with a sort order; 0 by value, 1 by date, 2 by number. */
public class SortMenuListener {
    public final GiftSaleController.GiftList giftsAdapter = new GiftSaleController.GiftList();
    public int sortType;
    public Runnable onSortChanged;

    public void setSortType(int sortType) {
        if (this.sortType == sortType) {
            return;
        }
        this.sortType = sortType;
        if (onSortChanged != null) {
            onSortChanged.run();
        }
    }
}
