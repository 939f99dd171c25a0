/*
 * Stores a target, a text and a mode, and when run passes the text to the target's handle method;
 * both switch branches make the same call, so the mode does not change the outcome.
 */
package org.telegram.ui.Wallet;

import org.telegram.ui.Components.voip.CallTarget;

public final class DelayedCallback implements Runnable {
    public final int mode;
    public final CallTarget target;
    public final String text;

    public DelayedCallback(final CallTarget target, final String text, final int mode) {
        this.mode = mode;
        this.target = target;
        this.text = text;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                this.target.handle(this.text);
                break;
            default:
                this.target.handle(this.text);
                break;
        }
    }
}
