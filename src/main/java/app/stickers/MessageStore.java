package app.stickers;

import android.content.Context;

import org.json.JSONObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Wallet.ConnectCallback;
import org.telegram.ui.Wallet.WalletAccount;
import org.telegram.ui.Wallet.WalletDialogs;

/**
 * Kind 15: a bot widget's wallet request waits for the wallet. Once the wallet is loaded (it runs
 * as a load listener, or at once when it is) the request dialog opens with the wallet's address and
 * public key, unless the request already ended (done flag shared with the timeout WalletRunnable 8
 * and the callback).
 */
public final class MessageStore implements Runnable {
    public final boolean[] done;
    public final Context context;
    public final int account;
    public final TLRPC.User bot;
    public final JSONObject request;
    public final ThemeResourcesProvider resourcesProvider;
    public final ConnectCallback callback;
    public final int kind;

    public MessageStore(boolean[] done, Context context, int account, TLRPC.User bot, JSONObject request,
            ThemeResourcesProvider resourcesProvider, ConnectCallback callback, int kind) {
        this.done = done;
        this.context = context;
        this.account = account;
        this.bot = bot;
        this.request = request;
        this.resourcesProvider = resourcesProvider;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (done[0]) {
            return;
        }
        done[0] = true;
        WalletDialogs.pendingRequests.remove(this);
        WalletAccount wallet = WalletAccount.getInstance(account);
        wallet.loadListeners.remove(this);
        WalletDialogs.showRequestDialog(context, account, bot, request, wallet.getAddress(), wallet.getPublicKey(), resourcesProvider, callback);
    }
}
