package org.telegram.ui.Components;

/** Told when the list it sits over starts and stops scrolling (e.g. to fade while scrolling). */
public interface ScrollHost {
    void setScrolling(boolean scrolling);
}
