package org.telegram.ui.Components;

import android.app.Dialog;

/** Kind 0: closes the given progress dialog after a failed request. */
public class ViewTask implements Runnable {
    public final Object view;
    public final int kind;

    public ViewTask(Object view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (view instanceof Dialog) {
            try {
                ((Dialog) view).dismiss();
            } catch (Exception ignore) {
            }
        }
    }
}
