package org.telegram.ui.Components;

import android.view.View;

/** Gestures of a scrolled list its host takes part in. */
public interface ScrollDelegate {
    /** True when the row at position is not shown (it takes no space). */
    boolean shouldSkipItem(int position);

    void onScrollFinished();

    /** Pull past the end by offset pixels; true when the host consumed it. */
    boolean onOverscroll(float offset);

    void onPageChanged(int page);

    /** Long press on a row at (x, y) inside it; true when handled. */
    boolean onItemLongClick(float x, float y, int position, View view);
}
