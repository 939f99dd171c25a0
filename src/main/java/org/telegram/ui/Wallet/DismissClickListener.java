/*
 * Dismisses the bottom sheet on click. Both switch branches call dismiss, so the mode value does
 * not change what a click does.
 */
package org.telegram.ui.Wallet;

import android.view.View;

import org.telegram.ui.ActionBar.BottomSheet;

public final class DismissClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }

    public final int mode;
    public final BottomSheet dialog;

    public DismissClickListener(BottomSheet dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

}
