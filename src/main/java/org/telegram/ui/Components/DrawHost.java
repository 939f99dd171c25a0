package org.telegram.ui.Components;

/** A view that draws items of its cells itself and is redrawn when they change. */
public interface DrawHost {
}
