/*
 * Starts a password-checked wallet request. It returns early when the cancellation handle is
 * already completed, or when no fragment with a context, parent activity or current user is
 * available; in those cases it completes the handle. Otherwise it creates a progress AlertDialog
 * and wraps all inputs in a PageRenderListener. It then sends the request built from the SRP
 * password through that listener or, without a builder, hands the password and listener to
 * onResult.
 */
package org.telegram.ui.Wallet;

import android.app.Activity;

import org.telegram.messenger.RequestFactory;
import org.telegram.messenger.ResponseCallback;
import org.telegram.messenger.TransactionAction;
import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.TLMethod;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.TwoStepVerificationActivity;

import tasks.CancellationHandle;

public abstract class PasswordCheckHelper {
    public static void checkPassword(final int currentAccount, final RequestFactory builder, final ResponseCallback onResult, final TLRPC.InputCheckPasswordSRP p, final TwoStepVerificationActivity verificationActivity, final TransactionAction handler, final boolean twoStep, final boolean cancel, final CancellationHandle task) {
        // An already completed handle means the flow was abandoned, so nothing is shown or sent.
        if (task.completed) {
            return;
        }
        final BaseFragment mainFragment = LaunchActivity.getLastFragment();
        if (mainFragment == null || mainFragment.getContext() == null) {
            // Completing the handle here tells the caller the flow ended without a request.
            task.complete();
            return;
        }
        final Activity activity = mainFragment.getParentActivity();
        final TLRPC.User user = UserConfigStore.getInstance(currentAccount).getCurrentUser();
        if (activity == null || user == null) {
            task.complete();
            return;
        }
        final AlertDialog alertDialog = new AlertDialog(3, mainFragment.getContext(), null);
        // With cancel set, the dialog appears only after 250 ms, so quick replies never flash it;
        // without cancel it is created but not shown here.
        if (cancel) {
            alertDialog.showDelayed(250L);
        }
        final PageRenderListener callback2 = new PageRenderListener(currentAccount, activity, task, onResult, handler, builder, p, alertDialog, mainFragment, verificationActivity, twoStep, cancel);
        // builder takes precedence over onResult; when both are null, nothing is sent and the
        // handle is left open.
        if (builder != null) {
            callback2.sendRequest((TLMethod) builder.create(p));
            return;
        }
        if (onResult != null) {
            onResult.onResult(p, callback2);
        }
    }
}
