/*
 * On a tap, dismisses the dialog held in dialog[0] if one is stored there, then runs action if one
 * was given; onClick reads neither kind nor view.
 */
package org.telegram.ui.Wallet;

import android.view.View;

import org.telegram.ui.ActionBar.AlertDialog;

/** Kind 2: tapping the recipient's address closes the recipient dialog and runs the follow-up. */
public final class CurrencyClickListener implements View.OnClickListener {
    public final int kind;
    public final RecipientInfoView view;
    public final AlertDialog[] dialog;
    public final Runnable action;

    public CurrencyClickListener(int kind, RecipientInfoView view, AlertDialog[] dialog, Runnable action) {
        this.kind = kind;
        this.view = view;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // The dialog is read from the array at click time, so it can be stored after this listener
        // is made; an empty slot is skipped.
        if (dialog[0] != null) {
            dialog[0].dismiss();
        }
        if (action != null) {
            action.run();
        }
    }
}
