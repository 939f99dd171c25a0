/*
 * Passes the SRP password answer from the two-step verification screen to
 * PasswordCheckHelper.checkPassword, along with every value fixed when the delegate was built. The
 * delegate keeps no state beyond its constructor arguments. It forwards the account, the three
 * callbacks, the screen, both flags and the cancellation handle unchanged, so the helper alone
 * decides what follows a password entry.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.RequestFactory;
import org.telegram.messenger.ResponseCallback;
import org.telegram.messenger.TransactionAction;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.TwoStepVerificationActivity;

import tasks.CancellationHandle;

/** Kind 1: the password typed on the 2FA screen is checked for the wallet action. */
public final class PasswordSetupDelegate implements TwoStepVerificationActivity.PasswordDelegate {
    public final int accountId;
    public final RequestFactory nextCallback;
    public final ResponseCallback fallbackCallback;
    public final TwoStepVerificationActivity activity;
    public final TransactionAction errorCallback;
    public final boolean allowSkip;
    public final boolean forceNew;
    /**
     * The same handle PasswordSetupActivity holds; that screen sets its cancelled flag when it is
     * destroyed, and the helper receives it here.
     */
    public final CancellationHandle callbackState;
    public final int kind;

    public PasswordSetupDelegate(int accountId, RequestFactory nextCallback, ResponseCallback fallbackCallback, TwoStepVerificationActivity activity, TransactionAction errorCallback, boolean allowSkip, boolean forceNew, CancellationHandle callbackState, int kind) {
        this.accountId = accountId;
        this.nextCallback = nextCallback;
        this.fallbackCallback = fallbackCallback;
        this.activity = activity;
        this.errorCallback = errorCallback;
        this.allowSkip = allowSkip;
        this.forceNew = forceNew;
        this.callbackState = callbackState;
        this.kind = kind;
    }

    /**
     * The screen calls this on each password entry, and each call starts a new check with the same
     * fixed arguments.
     */
    @Override
    public void didEnterPassword(TLRPC.InputCheckPasswordSRP password) {
        PasswordCheckHelper.checkPassword(accountId, nextCallback, fallbackCallback, password, activity, errorCallback, allowSkip, forceNew, callbackState);
    }
}
