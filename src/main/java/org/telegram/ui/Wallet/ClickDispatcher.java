/*
 * Routes clicks to a WalletCardView: mode 0 notifies its listener and calls flip(true), and any
 * other mode calls flip(false) without checks.
 */
package org.telegram.ui.Wallet;

import android.view.View;

public final class ClickDispatcher implements View.OnClickListener {
    public final int mode;
    public final WalletCardView panel;

    public ClickDispatcher(WalletCardView panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                WalletCardView _this = this.panel;
                // Ignored while flipped or mid-animation, so repeated taps neither call the
                // listener twice nor restart the flip.
                if ((!_this.flipped) && (!_this.animating)) {
                    ReceiveCallback _listener = _this.listener;
                    if (_listener != null) {
                        _listener.run();
                    }
                    _this.flip(true);

                }
                return;
            }
            default: {
                WalletCardView _this = this.panel;
                _this.flip(false);
                return;
            }
        }
    }
}
