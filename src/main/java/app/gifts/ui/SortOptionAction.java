package app.gifts.ui;

/** Sort menu item: kind 3 sorts by value, 4 by date, 5 by number. */
public final class SortOptionAction implements Runnable {
    public final SortMenuListener listener;
    public final int kind;

    public SortOptionAction(SortMenuListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.setSortType(kind - 3);
    }
}
