package org.telegram.ui;

import org.telegram.ui.ActionBar.BaseFragment;

/** The reaction picker screen; pickerType says what it picks for (1, 2 and 11 offer the available reactions). */
public class ReactionsActivity extends BaseFragment {
    public final int pickerType;

    public ReactionsActivity(int pickerType) {
        this.pickerType = pickerType;
    }
}
