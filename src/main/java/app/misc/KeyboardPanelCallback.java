/*
 * Connects dialog, sheet and value callbacks to one SheetController. A dialog button dismisses its
 * sheet, and call() reports whether the keyboard is open. A state change resets the keyboard
 * animation to 0 unless input is focused.
 */
package app.misc;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ValueCallback;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;

public final class KeyboardPanelCallback implements AlertDialog.OnButtonClickListener, SheetCallback, ValueCallback {
    public final SheetController owner;

    public KeyboardPanelCallback(SheetController sheetController) {
        this.owner = sheetController;
    }

    @Override
    public final void onClick(AlertDialog dialog, int i) {
        this.owner.sheet.dismiss();
    }

    @Override
    public final Object call(Object obj) {
        // The keyboard counts as open only when its height is at least 20 dp, so a 10 dp inset
        // reports false.
        return Boolean.valueOf(this.owner.sheet.containerLayout.getKeyboardHeight() >= AndroidUtilities.dp(20.0f));
    }

    @Override
    public final void onStateChanged(boolean z) {
        SheetController sheetController = this.owner;
        if (sheetController.isInputFocused()) {
            return;
        }
        sheetController.keyboardAnimator.set(0.0f);
    }
}
