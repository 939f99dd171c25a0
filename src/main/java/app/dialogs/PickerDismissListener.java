/*
 * Runs onClosed when the picker dialog is dismissed, unless the shared flag handled[0] was already
 * set.
 */
package app.dialogs;

import android.content.DialogInterface;

import org.telegram.ui.ActionBar.ActionBarLayout;

/**
 * Dismiss listener of a picker dialog; kind 2 runs onClosed when nothing was picked.
 */
public final class PickerDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final ActionBarLayout layout;
    public final boolean[] handled;
    public final Runnable onClosed;

    public PickerDismissListener(int kind, ActionBarLayout layout, boolean[] handled, Runnable onClosed) {
        this.kind = kind;
        this.layout = layout;
        this.handled = handled;
        this.onClosed = onClosed;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Setting the flag before running keeps onClosed to one run per flag, however many dismiss
        // events arrive.
        if (!handled[0]) {
            handled[0] = true;
            onClosed.run();
        }
    }
}
