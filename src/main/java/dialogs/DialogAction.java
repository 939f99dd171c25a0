package dialogs;

import org.telegram.ui.ActionBar.AlertDialog;

/** Kind 3: a dialog button that only closes the dialog (keep things as they are). */
public final class DialogAction implements AlertDialog.OnButtonClickListener {
    public final int kind;

    public DialogAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(AlertDialog dialog, int which) {
        dialog.dismiss();
    }
}
