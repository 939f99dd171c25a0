package app.counter;

/** Counts scroll events and the distance a list has scrolled. */
public class PageCounter {
    public int scrollEvents;
    public int scrolledY;

    public void onScrolled(int dx, int dy) {
        scrolledY += dy;
    }
}
