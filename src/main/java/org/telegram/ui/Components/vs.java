package org.telegram.ui.Components;

/** Hears a menu action being chosen. */
public interface vs {
    void H();
}
