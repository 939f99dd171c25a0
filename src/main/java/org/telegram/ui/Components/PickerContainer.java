package org.telegram.ui.Components;

import android.content.Context;
import android.widget.LinearLayout;

/** A column that holds a NumberPicker and the views around it. */
public class PickerContainer extends LinearLayout {
    public final NumberPicker picker;
    public final int kind;

    public PickerContainer(Context context, NumberPicker picker, int kind) {
        super(context);
        this.picker = picker;
        this.kind = kind;
    }
}
