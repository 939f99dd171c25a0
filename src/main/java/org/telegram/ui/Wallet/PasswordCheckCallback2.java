/*
 * Handles the server's answer to a two-step password check. It always dismisses the progress
 * dialog, then stops if the shared handle was cancelled. Success, and any error not handled below,
 * marks the handle completed, hides progress, closes the verification screen and gives the
 * response, error and SRP password to resultHandler. A missing password or a too-fresh password or
 * session fetches the password settings again and continues in PasswordRetryHandler.
 * SRP_ID_INVALID fetches them again and retries through PasswordCheckCallback.
 */
package org.telegram.ui.Wallet;

import android.app.Activity;

import requests.RequestType;
import org.telegram.messenger.ErrorHandler;
import org.telegram.messenger.ResponseCallback;
import org.telegram.messenger.TransactionAction;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.TwoStepVerificationActivity;
import tasks.CancellationHandle;

public final class PasswordCheckCallback2 implements ResponseCallback {

    @Override
    public final void onResult(Object tlObject, Object tlRpcTL_error) {
        TLObject tlobject = (TLObject) tlObject;
        TLRPC.TL_error l_error = (TLRPC.TL_error) tlRpcTL_error;
        // Dismissing first means the dialog goes away on every path, including cancellation.
        this.progressDialog.dismiss();
        final CancellationHandle cancellationHandle = this.cancelState;
        // After cancellation neither the screen nor resultHandler hears of the response.
        if (cancellationHandle.cancelled) {
            return;
        } else {
            final TwoStepVerificationActivity act = this.activity;
            final TransactionAction consumer = this.resultHandler;
            final TLRPC.InputCheckPasswordSRP password = this.srpPassword;
            if (l_error != null) {
                final boolean b = "PASSWORD_MISSING".equals(l_error.text);
                final int accountId = this.accountId;
                final ErrorHandler consumer2 = this.errorHandler;
                final ResponseCallback responseCallback = this.retryCallback;
                final boolean retry = this.retry;
                final boolean allowRetry = this.allowRetry;
                // The too-fresh errors are matched by prefix, so any suffix after the underscore
                // qualifies.
                if (!b && !l_error.text.startsWith("PASSWORD_TOO_FRESH_") && !l_error.text.startsWith("SESSION_TOO_FRESH_")) {
                    // Stale SRP parameters: fetch the password settings again and retry.
                    if ("SRP_ID_INVALID".equals(l_error.text)) {
                        ConnectionsManager.getInstance(accountId).sendRequestTyped(new TL_account.getPassword(), new RequestType(3), new PasswordCheckCallback(cancellationHandle, act, accountId, consumer2, responseCallback, consumer, retry, allowRetry), 8);
                        return;
                    }
                    // completed is set before the callbacks run. The finally block makes finish
                    // run even if onComplete throws.
                    cancellationHandle.completed = true;
                    try {
                        // With no verification screen, only resultHandler is told.
                        if (act != null) {
                            act.hideProgress();
                            this.activity.finishFragment();
                        }
                        // The error passed on here is non-null, together with the password that
                        // was sent.
                        consumer.onComplete(tlobject, l_error, password);
                        return;
                    } finally {
                        cancellationHandle.finish();
                    }
                }
                // These errors keep the verification screen open and give the error, parent
                // activity and fragment to PasswordRetryHandler, which runs once the password
                // settings arrive.
                if (act != null) {
                    act.hideProgress();
                }
                ConnectionsManager.getInstance(accountId).sendRequestTyped(new TL_account.getPassword(), new RequestType(3), new PasswordRetryHandler(cancellationHandle, accountId, consumer2, responseCallback, consumer, retry, allowRetry, this.parentActivity, l_error, this.alert, act), 8);
                return;
            } else {
                cancellationHandle.completed = true;
                try {
                    if (act != null) {
                        act.hideProgress();
                        this.activity.finishFragment();
                    }
                    consumer.onComplete(tlobject, l_error, password);
                    return;
                } finally {
                    cancellationHandle.finish();
                }
            }
        }
    }

    public final ErrorHandler errorHandler;
    public final Activity parentActivity;
    /**
     * The handle is passed down every callback in the chain, so cancelling it stops whichever step
     * is pending.
     */
    public final CancellationHandle cancelState;
    public final boolean retry;
    public final TwoStepVerificationActivity activity;
    public final TLRPC.InputCheckPasswordSRP srpPassword;
    public final BaseFragment alert;
    public final AlertDialog progressDialog;
    public final ResponseCallback retryCallback;
    public final TransactionAction resultHandler;
    public final int accountId;
    public final boolean allowRetry;

    /**
     * The parameters are not in field order: clickableView becomes progressDialog, baseFragment
     * becomes alert, b becomes retry and b2 becomes allowRetry.
     */
    public PasswordCheckCallback2(final int account, final Activity activity, final CancellationHandle handle, final ResponseCallback responseCallback, final TransactionAction consumer, final ErrorHandler consumer2, final TLRPC.InputCheckPasswordSRP srpPassword, final AlertDialog clickableView, final BaseFragment baseFragment, final TwoStepVerificationActivity act, final boolean b, final boolean b2) {
        super();
        this.progressDialog = clickableView;
        this.cancelState = handle;
        this.activity = act;
        this.accountId = account;
        this.errorHandler = consumer2;
        this.retryCallback = responseCallback;
        this.resultHandler = consumer;
        this.retry = b;
        this.allowRetry = b2;
        this.parentActivity = activity;
        this.alert = baseFragment;
        this.srpPassword = srpPassword;
    }

}
