package org.telegram.ui.Components;

/** Something that can ask for a redraw. */
public interface Invalidator {
    void invalidate();
}
