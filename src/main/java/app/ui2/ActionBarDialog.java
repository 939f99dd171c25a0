/*
 * Hosts either a full-screen ActionBarLayout or a ComponentHolder's component in an Android
 * Dialog. The constructor used fixes mode and the type stored in target, which dismiss and
 * onBackPressed then cast.
 */
package app.ui2;

import android.app.Dialog;
import android.content.Context;

import app.dispatch.ComponentHolder;

import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.Components.et;

public final class ActionBarDialog extends Dialog {
    // 0: full-screen host of an ActionBarLayout; 1: dialog owned by a ComponentHolder.
    public final int mode;
    /**
     * Holds an ActionBarLayout when mode is 0 and a ComponentHolder when mode is 1; the casts
     * below depend on that pairing.
     */
    public final Object target;
    public ActionBarDialog(Context context, ActionBarLayout layout) {
        super(context, android.R.style.Theme_DeviceDefault_NoActionBar);
        this.mode = 0;
        this.target = layout;
    }
    public ActionBarDialog(ComponentHolder component, Context context) {
        super(context);
        this.mode = 1;
        this.target = component;
    }

    @Override
    public void dismiss() {
        switch (mode) {
            // In mode 1 the Dialog's own dismiss is never called here; closing goes through calls
            // on the holder's value instead.
            case 1 -> {
                et component = (et) ((ComponentHolder) target).value;
                component.a.k(false);
                component.a.e();
            }
            default -> super.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        switch (mode) {
            case 0 -> {
                var layout = (ActionBarLayout) target;
                // With two or more fragments the layout handles back; otherwise the dialog is
                // dismissed.
                if (layout.getFragmentStack().size() > 1) {
                    layout.H();
                } else {
                    dismiss();
                }
            }
            default -> super.onBackPressed();
        }
    }
}
