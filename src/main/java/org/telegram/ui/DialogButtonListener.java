/*
 * Acts only for kind 15: it dismisses the bottom sheet, then runs the action, and each step is
 * skipped when its object is null. Other kinds ignore the click.
 */
package org.telegram.ui;

import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BottomSheet;

/** Dialog button; kind 15 closes the sheet behind the dialog and runs the confirmed action. */
public class DialogButtonListener implements AlertDialog.OnButtonClickListener {
    public final int kind;
    public final Runnable action;
    public final BottomSheet sheet;

    public DialogButtonListener(int kind, Runnable action, BottomSheet sheet) {
        this.kind = kind;
        this.action = action;
        this.sheet = sheet;
    }

    @Override
    public void onClick(AlertDialog dialog, int which) {
        if (kind == 15) {
            // The sheet goes first, so the action runs after the dismiss call.
            if (sheet != null) {
                sheet.dismiss();
            }
            if (action != null) {
                action.run();
            }
        }
    }
}
