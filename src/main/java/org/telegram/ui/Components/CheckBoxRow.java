package org.telegram.ui.Components;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.FrameLayout;

/** A settings row with a switch (E2); e1 sets it. */
public class CheckBoxRow extends FrameLayout {
    public final CheckBox E2;

    public CheckBoxRow(Context context) {
        super(context);
        E2 = new CheckBox(context);
        addView(E2);
    }

    public void e1(CheckBox box, boolean checked) {
        box.setChecked(checked);
    }
}
