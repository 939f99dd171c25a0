/*
 * Dismisses the first sheet in the shared dialogs array when a view is clicked. Both switch
 * branches do the same thing, so the variant value does not change what happens.
 */
package org.telegram.ui.Wallet;

import android.view.View;

import org.telegram.ui.ActionBar.BottomSheet;

public final class DismissClickListener2 implements View.OnClickListener {
    public final int variant;
    public final BottomSheet[] dialogs;

    public DismissClickListener2(BottomSheet[] dialogs, int variant) {
        this.variant = variant;
        this.dialogs = dialogs;
    }

    @Override
    public void onClick(View v) {
        switch (variant) {
            case 0: {
                dialogs[0].dismiss();
                return;
            }
            default: {
                dialogs[0].dismiss();
                return;
            }
        }
    }
}
