/*
 * Reacts to scroll changes, by kind. It reruns a receive request, or updates a card's rotation
 * while rotation is active, or keeps a mnemonic word field's suggestion popup aligned while the
 * popup is showing.
 */
package org.telegram.ui.Wallet;

import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

public final class ScrollChangeListener implements ViewTreeObserver.OnScrollChangedListener {
    public final int kind;
    public final Object target;

    public ScrollChangeListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.ViewTreeObserver.OnScrollChangedListener
    public final void onScrollChanged() {
        switch (this.kind) {
            case 0:
                ((ReceiveRequest) this.target).run();
                return;
            case 1:
                CardRotationState cardRotationState = (CardRotationState) this.target;
                // Rotation is recomputed only while it is active. Otherwise scrolling leaves the
                // card unchanged.
                if (cardRotationState.rotationActive) {
                    cardRotationState.updateRotation();
                    return;
                }
                return;
            default:
                MnemonicWordField mnemonicWordField = (MnemonicWordField) this.target;
                PopupWindow popupWindow = mnemonicWordField.suggestionPopup;
                // The popup is repositioned only when it exists and is visible.
                if (popupWindow == null || !popupWindow.isShowing()) {
                    return;
                }
                mnemonicWordField.updatePopupPosition();
                return;
        }
    }
}
