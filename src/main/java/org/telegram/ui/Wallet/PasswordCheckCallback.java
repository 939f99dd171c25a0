/*
 * Handles the response that carries the account's current password settings. If the callback state
 * was cancelled, it does nothing. An error goes to callbackState.onError(). On success it makes
 * sure there is a verification screen, creating a PasswordSetupActivity with delegate and dismiss
 * handling when none was given. It then stores and prepares the password and passes the resulting
 * hash, with every forwarded callback and flag, to PasswordCheckHelper.checkPassword.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.RequestFactory;
import org.telegram.messenger.ResponseCallback;
import org.telegram.messenger.TransactionAction;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.DismissCallback;
import org.telegram.ui.TwoStepVerificationActivity;

import tasks.CancellationHandle;

public final class PasswordCheckCallback implements ResponseCallback {
    public final CancellationHandle callbackState;
    public final TwoStepVerificationActivity activity;
    public final int accountId;
    public final RequestFactory nextCallback;
    public final ResponseCallback fallbackCallback;
    public final TransactionAction errorCallback;
    /**
     * allowSkip and forceNew are not read here; they are only passed on to the delegate, the
     * dismiss callback and checkPassword.
     */
    public final boolean allowSkip;
    public final boolean forceNew;

    public PasswordCheckCallback(CancellationHandle callbackState, TwoStepVerificationActivity activity, int accountId, RequestFactory nextCallback, ResponseCallback fallbackCallback, TransactionAction errorCallback, boolean allowSkip, boolean forceNew) {
        this.callbackState = callbackState;
        this.activity = activity;
        this.accountId = accountId;
        this.nextCallback = nextCallback;
        this.fallbackCallback = fallbackCallback;
        this.errorCallback = errorCallback;
        this.allowSkip = allowSkip;
        this.forceNew = forceNew;
    }

    @Override
    public final void onResult(final Object response, final Object error) {
        TL_account.Password password = (TL_account.Password) response;
        TLRPC.TL_error err = (TLRPC.TL_error) error;

        var callbackState = this.callbackState;
        // Checked before anything else, so a cancelled flow neither opens a screen nor reports an
        // error.
        if (callbackState.cancelled) {
            return;
        }

        if (err == null) {
            var activity = this.activity;
            var accountId = this.accountId;
            var nextCallback = this.nextCallback;
            var fallbackCallback = this.fallbackCallback;
            var errorCallback = this.errorCallback;
            var allowSkip = this.allowSkip;
            var forceNew = this.forceNew;
            // The new setup screen, its delegate and its dismiss callback all share callbackState,
            // which ties them to the same cancellable flow.
            if (activity == null) {
                var setupActivity = new PasswordSetupActivity(callbackState);
                activity = setupActivity;
                activity.setCurrentAccount(accountId);
                var nextListener = new PasswordSetupDelegate(accountId, nextCallback, fallbackCallback, setupActivity, errorCallback, allowSkip, forceNew, callbackState, 1);
                activity.delegateType = 1;
                activity.delegate = nextListener;
                activity.setDismissCallback(new DismissCallback(callbackState, allowSkip, activity, 11));
            }

            activity.currentPassword = password;
            // preparePassword runs before getPasswordHash is read on the next line, so the hash is
            // taken from the password just received.
            TwoStepVerificationActivity.preparePassword(activity.currentPassword);
            PasswordCheckHelper.checkPassword(accountId, nextCallback, fallbackCallback, activity.getPasswordHash(), activity, errorCallback, allowSkip, forceNew, callbackState);
        } else {
            callbackState.onError();
        }
    }
}
