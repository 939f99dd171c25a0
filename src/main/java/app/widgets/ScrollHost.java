package app.widgets;

/** Holds a scroll container. */
public class ScrollHost {
    public final Object scroll;

    public ScrollHost(Object scroll) {
        this.scroll = scroll;
    }
}
