package org.telegram.ui.Wallet;

import android.view.View;

import org.telegram.ui.ActionBar.BottomSheet;

/** Closes the sheet held in the array, filled after the listener was made. */
public final class DismissSheetClick implements View.OnClickListener {
    public final BottomSheet[] sheet;
    public final int kind;

    public DismissSheetClick(BottomSheet[] sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        sheet[0].dismiss();
    }
}
