package org.telegram.ui.Components;

/** The host a scrolled grid or list component lays itself out in and reports to. */
public interface ComponentHost {
    int getSpanCount();

    /** Half of a span's size for the item at index of count (used to center items). */
    int computeHalfSize(int span, int count, int index);

    int getMaxItems();

    int getLayoutMode();

    float getCornerRadius();

    boolean isLoading();

    boolean isEnabledFor(int state);

    boolean canHandleItem(ComponentItem item);

    /** Runs a task the component hands over (at once or queued, as the host decides). */
    void runTask(RunnableTask task);

    void onLayoutComplete();

    void onScrollIdle();

    void onScrollProgress(int first, int visible, int total, int offset);

    /** The list reached (or left) its load limit at position. */
    void onScrollLimit(int position, int offset, int limit, boolean reached);
}
