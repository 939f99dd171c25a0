package org.telegram.ui.Components;

/** Hears a row of a cb0 popup menu being chosen. */
public interface ab0 {
    void n(cb0 popup, int index);
}
