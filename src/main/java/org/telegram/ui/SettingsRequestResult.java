/*
 * Delivers the answer to one of several settings requests on the main thread, branching on kind.
 * host is cast to the screen that sent the request, and a, b and c carry that request's own
 * values, whose types depend on the kind. On success each branch passes those values on; on error
 * it shows the server's error text in a dialog.
 */
package org.telegram.ui;

import app.core.MultiRoleHandler;
import org.telegram.messenger.ContactsController;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * The answer to a settings request, on the main thread. Kind 7: a form of three texts (ThreeTextFormFragment)
 * was saved; kind 14: an e-mail was confirmed (DocumentEmailCheck); kind 18: the global privacy settings were
 * saved (PrivacyControlActivity; done[0] tells the screen the request ended).
 */
public class SettingsRequestResult implements Runnable {
    /**
     * Its type must match kind, because run casts it without checking.
     */
    public final Object host;
    public final TLRPC.TL_error error;
    public final Object a;
    public final Object b;
    public final Object c;
    public final int kind;

    public SettingsRequestResult(Object host, TLRPC.TL_error error, Object a, Object b, Object c, int kind) {
        this.host = host;
        this.error = error;
        this.a = a;
        this.b = b;
        this.c = c;
        this.kind = kind;
    }

    private static void showError(BaseFragment fragment, TLRPC.TL_error error) {
        // No dialog is shown when the fragment is no longer attached to an activity.
        if (fragment.getParentActivity() != null) {
            new AlertDialog.Builder(fragment.getParentActivity()).setMessage(error.text).setPositiveButton("ОК", null).show();
        }
    }

    @Override
    public void run() {
        switch (kind) {
            case 14: {
                DocumentEmailCheck check = (DocumentEmailCheck) host;
                if (error == null) {
                    check.c((PendingFormValue) a, (MultiRoleHandler) b);
                } else {
                    // The error is shown on the fragment held in check.a.
                    showError(check.a, error);
                }
                break;
            }
            case 18: {
                PrivacyControlActivity fragment = (PrivacyControlActivity) host;
                boolean[] done = (boolean[]) a;
                // The flag is set before the result is examined, so the screen learns the request
                // ended whether it succeeded or not.
                done[0] = true;
                if (error == null) {
                    // The stored settings come from the request that was sent (c), not from the
                    // reply, and are kept for the fragment's account.
                    ContactsController.r(fragment.getCurrentAccount()).i0 = ((TL_account.setGlobalPrivacySettings) c).settings;
                    // The screen closes only after a successful save. On error it stays open
                    // behind the dialog.
                    fragment.finishFragment();
                } else {
                    showError(fragment, error);
                }
                break;
            }
            // Every kind other than 14 and 18, including kind 7, is treated as the three-text
            // form.
            default: {
                ThreeTextFormFragment form = (ThreeTextFormFragment) host;
                if (error == null) {
                    // a, b and c must be the three strings the form sent.
                    form.onSaved((String) a, (String) b, (String) c);
                } else {
                    showError(form, error);
                }
                break;
            }
        }
    }
}
