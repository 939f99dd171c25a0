/*
 * Connects the same three callback kinds to a SheetOwner. A dialog button calls dismiss(false),
 * and call() reports a keyboard of at least 20 dp in sizeLayout. A state change dismisses with
 * true unless the owner is kept open.
 */
package app.misc;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ValueCallback;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;

public final class KeyboardSheetCallback implements SheetCallback, ValueCallback, AlertDialog.OnButtonClickListener {
    public final SheetOwner owner;

    public KeyboardSheetCallback(SheetOwner sheetOwner) {
        this.owner = sheetOwner;
    }

    @Override
    public final void onClick(AlertDialog dialog, int i) {
        this.owner.dismiss(false);
    }

    @Override
    public final Object call(Object obj) {
        return Boolean.valueOf(this.owner.sizeLayout.getKeyboardHeight() >= AndroidUtilities.dp(20.0f));
    }

    @Override
    public final void onStateChanged(boolean z) {
        SheetOwner sheetOwner = this.owner;
        // The sheet stays only when keepOpen and z are both true; with keepOpen set but z false it
        // is still dismissed.
        if (sheetOwner.keepOpen && z) {
            return;
        }
        sheetOwner.dismiss(true);
    }
}
