/*
 * Handles a dialog being dismissed in one of two ways, chosen by the kind given at construction,
 * and acts on the stored view.
 */
package org.telegram.messenger;

import android.content.DialogInterface;
import android.view.View;

public final class FocusOnDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final View view;

    public FocusOnDismissListener(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        int kind = this.kind;
        View view = this.view;
        switch (kind) {
            case 0:
                // The static dialog state is cleared before the view asks for focus.
                DialogState.current = null;
                view.requestFocus();
                return;
            default:
                // Any non-zero kind needs the view to be a PopupView, or the cast throws
                // ClassCastException.
                AndroidUtilities.onPopupDismissed((PopupView) view);
                return;
        }
    }
}
