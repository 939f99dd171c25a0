package actions;

import org.telegram.ui.ActionBar.AlertDialog;

/**
 * A dialog button that runs the given task (kind 1: "Назад" of the fingerprint check goes back to
 * the setup step).
 */
public final class RunnableClickListener implements AlertDialog.OnButtonClickListener {
    public final int kind;
    public final Runnable action;

    public RunnableClickListener(int kind, Runnable action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public final void onClick(AlertDialog dialog, int which) {
        action.run();
    }
}
