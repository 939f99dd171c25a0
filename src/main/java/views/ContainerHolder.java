package views;

/** Refers a pre-draw step back to the form screen whose pinned header it scales. */
public final class ContainerHolder {
    public final Object screen;

    public ContainerHolder(Object screen) {
        this.screen = screen;
    }
}
