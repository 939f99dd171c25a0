package org.telegram.ui.Components;

import android.view.View;

/** Long press on a row of a RecyclerListView; true when the press was handled. */
public interface RowLongClickListener {
    boolean f(int position, View view);
}
