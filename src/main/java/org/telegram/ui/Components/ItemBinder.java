package org.telegram.ui.Components;

import android.view.View;
import android.view.ViewGroup;

/** Puts items in a panel: the panel (a ViewGroup) shows the given items' views in order and each item refreshes. */
public final class ItemBinder {
    private ItemBinder() {
    }

    public static void bind(Object panel, UpdatableItem... items) {
        ViewGroup group = panel instanceof ViewGroup ? (ViewGroup) panel : null;
        int index = 0;
        for (UpdatableItem item : items) {
            if (item == null) {
                continue;
            }
            View view = item.getView();
            if (group != null && view != null) {
                if (view.getParent() != group) {
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    group.addView(view, Math.min(index, group.getChildCount()));
                }
                index++;
            }
            item.update();
        }
    }
}
