package org.telegram.ui.Wallet;

import app.media.ActionButton;
import org.telegram.ui.Components.BottomSheetBuilder;

/**
 * Kind 9 brings the buttons of a sign dialog in line with its state. Kind 11 opens the currency
 * list of the wallet menu and fills it.
 */
public final class ReceiveRequest implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ReceiveRequest(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        if (kind == 9) {
            TransferState state = (TransferState) first;
            ActionButton sign = (ActionButton) second;
            ActionButton decline = (ActionButton) third;
            sign.setLoading(state.inProgress);
            sign.setEnabled(!state.inProgress && !state.dismissed);
            decline.setEnabled(!state.inProgress && !state.dismissed);
        } else {
            ((BottomSheetBuilder) second).openSwipeback((BottomSheetBuilder) third);
            ((Runnable) first).run();
        }
    }
}
