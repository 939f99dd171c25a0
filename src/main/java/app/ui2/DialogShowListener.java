/*
 * Calls i() on the held alert dialog when a dialog is shown; every mode, including unknown ones,
 * leads to that same call, and the DialogInterface argument is not used.
 */
package app.ui2;

import android.content.DialogInterface;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final int mode;
    public final org.telegram.ui.ActionBar.AlertDialog dialog;

    public DialogShowListener(org.telegram.ui.ActionBar.AlertDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface d) {
        switch (mode) {
            case 0: dialog.i(); break;
            case 1: dialog.i(); break;
            case 2: dialog.i(); break;
            case 3: dialog.i(); break;
            default: dialog.i(); break;
        }
    }
}
