package org.telegram.ui.Components;

/** A screen that takes a picked photo (as a bitmap) for its avatar or preview. */
public interface PhotoTarget {
}
