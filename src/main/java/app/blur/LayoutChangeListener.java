package app.blur;

/** Told that the layout of a blurred screen changed; flags: 2 size, 4 position (others ignored). */
public interface LayoutChangeListener {
    void updateLayout(int flags);
}
