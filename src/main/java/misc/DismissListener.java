package misc;

import android.content.DialogInterface;

/**
 * Kind 19: closing the gift deposit dialog while its payload is still being generated cancels
 * that work.
 */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final boolean[] generating;
    public final Runnable[] cancelActions;

    public DismissListener(int kind, boolean[] generating, Runnable[] cancelActions) {
        this.kind = kind;
        this.generating = generating;
        this.cancelActions = cancelActions;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (generating[0] && cancelActions[0] != null) {
            cancelActions[0].run();
        }
        generating[0] = false;
        cancelActions[0] = null;
    }
}
