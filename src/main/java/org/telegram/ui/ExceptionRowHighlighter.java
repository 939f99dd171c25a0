/*
 * Briefly tints the row for entry b in fragment a with the accent colour at 20% alpha, then clears
 * the tint a second later; if no row is found, nothing happens.
 */
package org.telegram.ui;

import android.view.View;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.PickedDialog;
import org.telegram.ui.ActionBar.Theme;

/** Kind 5: flashes the row of a chat just added to an exceptions list (fragment a). */
public class ExceptionRowHighlighter implements Runnable {
    public final int kind;
    public final ChatExceptionsFragment a;
    public final PickedDialog b;

    public ExceptionRowHighlighter(int kind, ChatExceptionsFragment fragment, PickedDialog entry) {
        this.kind = kind;
        a = fragment;
        b = entry;
    }

    @Override
    public void run() {
        View row = a.findRow(b);
        if (row == null) {
            return;
        }
        row.setBackgroundColor(Theme.multAlpha(0.2f, Theme.getColor(Theme.key_accent)));
        // Resetting to 0 leaves the row transparent rather than restoring its earlier background.
        AndroidUtilities.runOnUIThread(() -> row.setBackgroundColor(0), 1000);
    }
}
