package app.stickers;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Wallet.BalanceEntry;
import org.telegram.ui.Wallet.ConnectCallback;
import org.telegram.ui.Wallet.StickerSetView;
import org.telegram.ui.Wallet.WalletAccount;
import org.telegram.ui.Wallet.WalletDialogs;

/**
 * Kind 15: a bot widget's wallet request waits for the wallet. Once the wallet is loaded (it runs
 * as a load listener, or at once when it is) its dialog opens with the wallet's address and public
 * key, unless the request already ended (done flag shared with the timeout WalletRunnable 8 and the
 * callback): a transfer (a call with "messages", each an address, an amount and a comment) opens
 * the accounts dialog that sends it, any other call the request dialog that signs it.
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
        JSONArray messages = request.optJSONArray("messages");
        StickerSetView transfer = new StickerSetView();
        for (int i = 0; messages != null && i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (message != null) {
                BalanceEntry entry = new BalanceEntry();
                entry.address = message.optString("address", null);
                entry.amount = message.optLong("amount");
                entry.message = message.optString("comment", null);
                transfer.entries.add(entry);
                transfer.balance += entry.amount;
            }
        }
        if (!transfer.entries.isEmpty()) {
            WalletDialogs.showAccountsDialog(context, account, bot, transfer, wallet.getAddress(), wallet.getPublicKey(), resourcesProvider, callback);
            return;
        }
        WalletDialogs.showRequestDialog(context, account, bot, request, wallet.getAddress(), wallet.getPublicKey(), resourcesProvider, callback);
    }
}
