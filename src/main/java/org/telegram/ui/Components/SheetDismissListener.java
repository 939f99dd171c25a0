package org.telegram.ui.Components;

import android.view.View;

import org.telegram.ui.ActionBar.BottomSheet;

/**
 * Kind 1: the OK button of a sheet built before it is shown; the one-element holder is filled
 * after show, and the click dismisses whatever sheet it holds then.
 */
public final class SheetDismissListener implements View.OnClickListener {
    public final BottomSheet[] holder;
    public final int kind;

    public SheetDismissListener(BottomSheet[] holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        BottomSheet sheet = holder[0];
        if (sheet != null) {
            sheet.dismiss();
        }
    }
}
