package org.telegram.ui.Components;

/** The chat cell that shows a widget: told to measure again or just redraw when the widget's output changes. */
public interface WidgetCell {
    void requestRelayout();

    void redraw();

    /** Reads the widget's state again (size, loading, errors). */
    void updateState();

    void invalidateView();
}
