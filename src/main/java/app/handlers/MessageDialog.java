/*
 * AlertDialog with one message and a single localized OK button whose press runs onOk.
 */
package app.handlers;

import android.content.Context;

import org.telegram.messenger.LocaleController;
import org.telegram.ui.ActionBar.AlertDialog;

import ru.koddela.telegram.demo.R;

/** Alert with one message; the OK button runs the callback. */
public class MessageDialog extends AlertDialog {

    public MessageDialog(Context context, String text, Runnable onOk) {
        super(context, 0);
        message = text;
        buttonTexts[0] = LocaleController.getString(R.string.OK, null);
        // The lambda calls onOk without a null check, so a non-null Runnable is needed.
        buttonListeners[0] = (dialog, which) -> onOk.run();
    }
}
