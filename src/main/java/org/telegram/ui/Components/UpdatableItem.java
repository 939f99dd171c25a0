package org.telegram.ui.Components;

import android.view.View;

/** A panel item that can refresh what it shows; its view is what the panel places. */
public interface UpdatableItem {
    View getView();

    void update();
}
