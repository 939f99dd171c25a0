/*
 * Turns a click into the owner's onChoice call: kind 0 passes false, and every other kind passes
 * true.
 */
package org.telegram.ui.Wallet;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
    public final SendResultCallback owner;
    public final int kind;

    public ToggleClickListener(SendResultCallback owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0 -> owner.onChoice(Boolean.FALSE);
            default -> owner.onChoice(Boolean.TRUE);
        }
    }
}
