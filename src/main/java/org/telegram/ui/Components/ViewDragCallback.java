package org.telegram.ui.Components;

import android.view.View;

/** Drag of a view out of a list (e.g. to dismiss it): may it start, and its moves. */
public interface ViewDragCallback {
    /** True when a drag may start on this view. */
    boolean T(View view);

    /** The dragged view moved by (dx, dy). */
    void C(View view, float dx, float dy);
}
