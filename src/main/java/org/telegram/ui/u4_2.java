package org.telegram.ui;

import android.widget.EditText;

/** An amount row: f is its number field. */
public class u4_2 {
    public final EditText f;

    public u4_2(EditText field) {
        f = field;
    }
}
