package walletui;

import org.telegram.messenger.AccountManager;
import org.telegram.messenger.ResultReceiver;

/**
 * Turns the dialog id a username resolved to into the user it names (null when the name is free
 * or names a chat) for the wallet's "send to" callback.
 */
public final class ResolveCallback implements ResultReceiver {
    public final ResultReceiver onResolved;
    public final int account;

    public ResolveCallback(ResultReceiver onResolved, int account) {
        this.onResolved = onResolved;
        this.account = account;
    }

    @Override
    public void onResult(Object dialogId) {
        Object user = null;
        if (dialogId instanceof Long && (Long) dialogId > 0) {
            user = AccountManager.getInstance(account).getUser((Long) dialogId);
        }
        onResolved.onResult(user);
    }
}
