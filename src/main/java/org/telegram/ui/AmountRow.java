package org.telegram.ui;

import android.widget.EditText;

/** An amount row: f is its number field. */
public class AmountRow {
    public final EditText f;

    public AmountRow(EditText field) {
        f = field;
    }
}
