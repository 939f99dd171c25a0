/*
 * Runs when a text dialog closes: it clears focus, hides the keyboard, and reports the edited text
 * to the listener at most once. The text is reported only when neither flag is set and
 * textHolder[0] differs from originalText. The one-element arrays are holders shared with other
 * code, and setting flagChanged[0] blocks a second report.
 */
package app.cyrimex;

import android.content.DialogInterface;
import android.text.TextUtils;

import org.telegram.messenger.ValueReceiver;
import org.telegram.ui.Cells.TextInputCell;

public final class TextChangeDismissListener implements DialogInterface.OnDismissListener {
    public final TextInputCell view;
    public final boolean[] flagChanged;
    public final boolean[] flagSkip;
    public final String originalText;
    public final String[] textHolder;
    public final ValueReceiver listener;

    public TextChangeDismissListener(TextInputCell view, boolean[] flagChanged, boolean[] flagSkip, String originalText, String[] textHolder, ValueReceiver listener) {
        this.view = view;
        this.flagChanged = flagChanged;
        this.flagSkip = flagSkip;
        this.originalText = originalText;
        this.textHolder = textHolder;
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        view.d.clearFocus();
        org.telegram.messenger.AndroidUtilities.hideKeyboard(view.d);
        // TextUtils.equals treats two nulls as equal, so a null original and a null result are not
        // reported.
        if (!flagChanged[0] && !flagSkip[0] && !TextUtils.equals(originalText, textHolder[0])) {
            flagChanged[0] = true;
            listener.a(textHolder[0]);
        }
    }
}
