/*
 * onResult ignores the new response and error and moves to the UI thread. There, unless handle is
 * already cancelled or completed, it marks the handle completed, closes verificationActivity if
 * there is one, and passes the stored error's text to errorHandler if there is one. It then
 * reports completion with the stored error to resultHandler. handle.finish sits in a finally
 * block, so it is reached on every path past the guard.
 */
package org.telegram.ui.Wallet;

import android.app.Activity;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ResponseCallback;
import org.telegram.messenger.TransactionAction;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ErrorHandler;
import org.telegram.ui.TwoStepVerificationActivity;

import tasks.CancellationHandle;

/**
 * Fresh password settings after the server refused the password check (no password yet, or it
 * is too new): the check ends with that error and the error handler shows it.
 */
public final class PasswordRetryHandler implements ResponseCallback {
    public final CancellationHandle handle;
    public final int accountId;
    public final ErrorHandler errorHandler;
    public final ResponseCallback retryCallback;
    public final TransactionAction resultHandler;
    public final boolean retry;
    public final boolean allowRetry;
    public final Activity activity;
    /**
     * The error from the earlier password check. This error, not the new response, is what gets
     * reported.
     */
    public final TLRPC.TL_error error;
    public final BaseFragment fragment;
    public final TwoStepVerificationActivity verificationActivity;

    public PasswordRetryHandler(CancellationHandle handle, int accountId, ErrorHandler errorHandler, ResponseCallback retryCallback, TransactionAction resultHandler, boolean retry, boolean allowRetry, Activity activity, TLRPC.TL_error error, BaseFragment fragment, TwoStepVerificationActivity verificationActivity) {
        this.handle = handle;
        this.accountId = accountId;
        this.errorHandler = errorHandler;
        this.retryCallback = retryCallback;
        this.resultHandler = resultHandler;
        this.retry = retry;
        this.allowRetry = allowRetry;
        this.activity = activity;
        this.error = error;
        this.fragment = fragment;
        this.verificationActivity = verificationActivity;
    }

    @Override
    public void onResult(Object response, Object responseError) {
        AndroidUtilities.runOnUIThread(() -> {
            // These two checks make the callback one-shot: a second delivery, or one after
            // cancellation, changes nothing.
            if (handle.cancelled || handle.completed) {
                return;
            }
            // Set before the calls below, so the handle stays completed even if one of them
            // throws.
            handle.completed = true;
            try {
                if (verificationActivity != null) {
                    verificationActivity.finishFragment();
                }
                if (errorHandler != null) {
                    errorHandler.onError(error.text);
                }
                // resultHandler is required, unlike the two optional steps above. It gets null for
                // the first and third arguments and the stored error for the second.
                resultHandler.onComplete(null, error, null);
            } finally {
                handle.finish();
            }
        });
    }
}
