/*
 * Dialog button listener that calls onConfirm on its DialogTarget when a button is clicked.
 */
package app.cyrimex;

import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.AlertDialog;

public final class DialogCallbackListener implements AlertDialog.OnButtonClickListener
{
    public final int mode;
    public final DialogTarget callback;

    public DialogCallbackListener(DialogTarget callback, int mode)
    {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public void onClick(AlertDialog view, int id)
    {
        // Both branches call onConfirm, so neither the mode nor the button id changes the outcome.
        switch (mode)
        {
            case 0: callback.onConfirm();
                break;
            default: callback.onConfirm();
                break;
        }
    }
}
