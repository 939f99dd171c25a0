/*
 * Reacts to global layout changes, by kind. Kind 0 reruns a receive request. Any other kind
 * repositions a mnemonic word field's suggestion popup.
 */
package org.telegram.ui.Wallet;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;

    public LayoutListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        switch (this.kind) {
            case 0:
                ((ReceiveRequest) this.target).run();
                return;
            default:
                MnemonicWordField mnemonicWordField = (MnemonicWordField) this.target;
                PopupWindow popupWindow = mnemonicWordField.suggestionPopup;
                // The popup is moved only while it exists and is showing, so layout passes with no
                // popup cost nothing.
                if (popupWindow == null || !popupWindow.isShowing()) {
                    return;
                }
                mnemonicWordField.updatePopupPosition();
                return;
        }
    }
}
