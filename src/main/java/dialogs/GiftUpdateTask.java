package dialogs;

import org.telegram.messenger.UserConfigStore;
import org.telegram.tgnet.TLRPC;

import gifts.GiftController;

/** Kind 0: shortly after a gift was sent, the receiver's gift list is loaded again. */
public final class GiftUpdateTask implements Runnable {
    public final int kind;
    public final TLRPC.User user;

    public GiftUpdateTask(int kind, TLRPC.User user) {
        this.kind = kind;
        this.user = user;
    }

    @Override
    public void run() {
        if (user == null) return;
        GiftController.getInstance(UserConfigStore.selectedAccount, false).reload(user.id);
    }
}
