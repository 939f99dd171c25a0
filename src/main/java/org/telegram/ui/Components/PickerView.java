package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/** A picker whose content (anchor) SheetHelper shows in a sheet. */
public class PickerView extends FrameLayout {
    public final View anchor;

    public PickerView(Context context, View anchor) {
        super(context);
        this.anchor = anchor;
    }
}
