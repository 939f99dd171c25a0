/*
 * Copies the text given at construction to the clipboard when the dialog button is pressed. It
 * confirms with a short toast on the application context, so it needs no activity reference.
 */
package app.ui2;

import android.widget.Toast;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;

/**
 * "Скопировать код": puts the own contact code on the clipboard.
 */
public final class EngineSession implements AlertDialog.OnButtonClickListener {
    public final int kind;
    public final String text;

    public EngineSession(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final void onClick(AlertDialog dialog, int which) {
        AndroidUtilities.addToClipboard(text);
        Toast.makeText(ApplicationLoader.applicationContext, "Код скопирован.", Toast.LENGTH_SHORT).show();
    }
}
