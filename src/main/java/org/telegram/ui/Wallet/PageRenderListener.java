/*
 * Holds the state needed to send one request that carries a checked password and to handle its
 * reply. sendRequest either hands control to verificationActivity, when no password proof exists
 * yet and such a screen was given, or sends the request with a new PasswordCheckCallback2. That
 * callback receives all of this object's state, with the builder passed on as the error handler
 * only when it implements ErrorHandler.
 */
package org.telegram.ui.Wallet;

import android.app.Activity;

import org.telegram.messenger.ErrorHandler;
import org.telegram.messenger.RequestFactory;
import org.telegram.messenger.ResponseCallback;
import org.telegram.messenger.TransactionAction;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLMethod;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.TwoStepVerificationActivity;

import requests.RequestType;
import tasks.CancellationHandle;

/**
 * Sends a request that carries the checked 2FA password; PasswordCheckCallback2 takes its answer.
 * Without a proof yet (a password is set but was not typed) the password screen is shown first.
 */
public final class PageRenderListener {
    public final int currentAccount;
    public final Activity activity;
    public final CancellationHandle task;
    public final ResponseCallback onResult;
    public final TransactionAction handler;
    public final RequestFactory builder;
    /**
     * When this is null and verificationActivity is set, sendRequest defers to that screen. When
     * it is null and there is no such screen, the request is still sent with a null password.
     */
    public final TLRPC.InputCheckPasswordSRP password;
    public final AlertDialog progressDialog;
    public final BaseFragment fragment;
    public final TwoStepVerificationActivity verificationActivity;
    public final boolean twoStep;
    public final boolean cancel;

    public PageRenderListener(int currentAccount, Activity activity, CancellationHandle task, ResponseCallback onResult, TransactionAction handler, RequestFactory builder, TLRPC.InputCheckPasswordSRP password, AlertDialog progressDialog, BaseFragment fragment, TwoStepVerificationActivity verificationActivity, boolean twoStep, boolean cancel) {
        this.currentAccount = currentAccount;
        this.activity = activity;
        this.task = task;
        this.onResult = onResult;
        this.handler = handler;
        this.builder = builder;
        this.password = password;
        this.progressDialog = progressDialog;
        this.fragment = fragment;
        this.verificationActivity = verificationActivity;
        this.twoStep = twoStep;
        this.cancel = cancel;
    }

    public final void sendRequest(TLMethod request) {
        if (password == null && verificationActivity != null) {
            // A cloud password is set and was not typed yet: its screen asks for it, then checks again.
            progressDialog.dismiss();
            fragment.presentFragment(verificationActivity);
            return;
        }
        // A builder that does not implement ErrorHandler gives null, so the callback then has no
        // error handler.
        ErrorHandler errorHandler = builder instanceof ErrorHandler ? (ErrorHandler) builder : null;
        // Every constructor argument except builder is forwarded unchanged to the callback.
        ConnectionsManager.getInstance(currentAccount).sendRequestTyped(request, new RequestType(3),
                new PasswordCheckCallback2(currentAccount, activity, task, onResult, handler, errorHandler, password,
                        progressDialog, fragment, verificationActivity, twoStep, cancel), 8);
    }
}
