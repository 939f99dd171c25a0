package app.dispatch;

import org.telegram.messenger.UserConfigStore;
import org.telegram.ui.LaunchActivity;

import app.stars.BalanceProvider;

/**
 * Follows a paid action of the given amount in a dialog (kind 26): the stars balance it was paid
 * from is reloaded.
 */
public final class PaidActionTask implements Runnable {
    public final LaunchActivity activity;
    public final Long amount;
    public final long dialogId;
    public final int kind;

    public PaidActionTask(LaunchActivity activity, Long amount, long dialogId, int kind) {
        this.activity = activity;
        this.amount = amount;
        this.dialogId = dialogId;
        this.kind = kind;
    }

    @Override
    public void run() {
        BalanceProvider.getInstance(UserConfigStore.selectedAccount, false).reload(null, false, true);
    }
}
