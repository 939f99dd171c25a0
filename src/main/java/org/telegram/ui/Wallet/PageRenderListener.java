package org.telegram.ui.Wallet;

import android.app.Activity;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.RequestDelegate;
import org.telegram.messenger.RequestFactory;
import org.telegram.messenger.ResponseCallback;
import org.telegram.messenger.TransactionAction;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLMethod;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.TwoStepVerificationActivity;

import tasks.CancellationHandle;

/**
 * Sends a request that carries the checked 2FA password; its answer completes the task and goes
 * to the handler together with the password.
 */
public final class PageRenderListener {
    public final int currentAccount;
    public final Activity activity;
    public final CancellationHandle task;
    public final ResponseCallback onResult;
    public final TransactionAction handler;
    public final RequestFactory builder;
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
        ConnectionsManager.getInstance(currentAccount).sendRequest(request, new RequestDelegate() {
            @Override
            public void run(TLObject response, TLRPC.TL_error error) {
                AndroidUtilities.runOnUIThread(() -> {
                    progressDialog.dismiss();
                    if (task.completed) {
                        return;
                    }
                    if (verificationActivity != null) {
                        verificationActivity.hideProgress();
                        if (error == null) {
                            verificationActivity.finishFragment();
                        }
                    }
                    task.complete();
                    if (handler != null) {
                        handler.onComplete(response, error, password);
                    }
                });
            }
        });
    }
}
