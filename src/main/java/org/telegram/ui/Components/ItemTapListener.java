package org.telegram.ui.Components;

import android.view.View;

/** Tap on a row of a RecyclerListView, with the tap point inside the row. */
public interface ItemTapListener {
    void onItemTap(float x, float y, int position, View view);
}
