/*
 * Runnable that delivers one outcome to a ResultCallback, chosen by an integer kind fixed at
 * construction. Kinds 0 through 6 hand the callback to separate static helpers on
 * CredentialProviderPlayServicesImpl. Kinds 7 through 9, and any other value, build an error
 * object themselves and pass it straight to onError. Apart from the kind, the only state is the
 * callback, and run() does not change either of them.
 */
package app.credentials.callback;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import handlers.ResultCallback;
import outcomes.RequestRef;
import outcomes.ResultStatus;

public final class ResultDispatcher implements Runnable {
    public final int kind;
    public final ResultCallback callback;

    public ResultDispatcher(ResultCallback resultCallback, int i) {
        this.kind = i;
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        // Each case returns right after its call, so exactly one branch runs per run().
        switch (this.kind) {
            case 0:
                CredentialProviderPlayServicesImpl.$r8$lambda$33t67ADGbdHQ3I8DmDG2pssxk8c(this.callback);
                return;
            case 1:
                CredentialProviderPlayServicesImpl.$r8$lambda$AHEPAGD45_gIS5fVQxoF8ULId_Y(this.callback);
                return;
            case 2:
                CredentialProviderPlayServicesImpl.$r8$lambda$CzTvhVIglA1BRk85Mc5RmIPn_9A(this.callback);
                return;
            case 3:
                CredentialProviderPlayServicesImpl.$r8$lambda$5b_NZniORttBMkbFQZx_nT7Z9tM(this.callback);
                return;
            case 4:
                CredentialProviderPlayServicesImpl.$r8$lambda$VaWGKHMq8i7_ItapkC_lFK107fk(this.callback);
                return;
            case 5:
                CredentialProviderPlayServicesImpl.$r8$lambda$DfT1zIu2fR0eiSNwtnuBSJy7kq8(this.callback);
                return;
            case 6:
                CredentialProviderPlayServicesImpl.$r8$lambda$4jXvrTRoERmCISXRfwXYkLdVeEA(this.callback);
                return;
            case 7:
                // Kind 7 reports a RequestRef with code 2 and a fixed message about missing
                // provider data.
                RequestRef noDataError = new RequestRef(2, "No provider data returned.");
                this.callback.onError(noDataError);
                return;
            case 8:
                // Kinds 8 and 9 build identical ResultStatus errors with code 2 and a null second
                // argument, so their callbacks cannot tell them apart.
                ResultStatus status = new ResultStatus(2, null);
                this.callback.onError(status);
                return;
            case 9:
                ResultStatus otherStatus = new ResultStatus(2, null);
                this.callback.onError(otherStatus);
                return;
            // Any kind outside 0 to 9, including a negative one, lands here and reports a
            // RequestRef about failing to launch the selector UI.
            default:
                RequestRef launchError = new RequestRef(2, "Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context.");
                this.callback.onError(launchError);
                return;
        }
    }
}
