package org.telegram.ui.Components;

/** Hears that an item changed (index i in its panel). */
public interface UpdateListener {
    void onUpdate(UpdatableItem item, int i);
}
