package app.ui3;

/** Kind 5: the picked ids of a selection screen were saved: the count shown follows. */
public final class SelectionScreenTask implements Runnable {
    public final SelectionScreen screen;
    public final int kind;

    public SelectionScreenTask(SelectionScreen screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void run() {
        screen.savedCount = screen.selectedIds.size();
        screen.refreshList(false, false);
    }
}
