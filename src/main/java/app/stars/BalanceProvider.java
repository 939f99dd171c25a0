package app.stars;

import java.util.ArrayList;

import app.currency.PaymentCurrency;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.NotificationCenter;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;

/**
 * The account's balance in one currency (Stars, or TON in nano): loaded with getStarsStatus,
 * reloaded after payments; screens hear of changes through notification STARS_BALANCE_UPDATED.
 * buyGift pays a unique gift on resale in this currency.
 */
public final class BalanceProvider {
    public static final int STARS_BALANCE_UPDATED = 0x5a4b0001;

    /** An amount: Stars, or nanotons for TON. */
    public static final class Balance {
        public long amount;
        public boolean loaded;
    }

    /** The end of a purchase: success, or the error text. */
    public interface PurchaseCallback {
        void onPurchaseResult(boolean success, String error);
    }

    private static final BalanceProvider[][] instances = new BalanceProvider[16][2];

    public final int account;
    public final PaymentCurrency currency;
    public final Balance balance = new Balance();
    public final ArrayList<Runnable> pendingCallbacks = new ArrayList<>();
    public boolean loading;
    public long loadedAt;

    private BalanceProvider(int account, PaymentCurrency currency) {
        this.account = account;
        this.currency = currency;
    }

    public static synchronized BalanceProvider getInstance(int account, PaymentCurrency currency) {
        int index = currency == PaymentCurrency.TON ? 1 : 0;
        BalanceProvider provider = instances[account][index];
        if (provider == null) {
            instances[account][index] = provider = new BalanceProvider(account, currency);
        }
        return provider;
    }

    public static BalanceProvider getInstance(int account, boolean ton) {
        return getInstance(account, ton ? PaymentCurrency.TON : PaymentCurrency.STARS);
    }

    /** The balance as known now; loads it the first time. */
    public Balance getBalance() {
        if (!balance.loaded && !loading) {
            reload(null, false, false);
        }
        return balance;
    }

    public boolean isTon() {
        return currency == PaymentCurrency.TON;
    }

    /**
     * Asks the server for the balance. onLoaded runs on the UI thread once it is known;
     * ifMissing skips the request when a balance is already loaded; force requests even while a
     * request runs.
     */
    public void reload(Runnable onLoaded, boolean ifMissing, boolean force) {
        if (ifMissing && balance.loaded) {
            if (onLoaded != null) onLoaded.run();
            return;
        }
        if (onLoaded != null) {
            pendingCallbacks.add(onLoaded);
        }
        if (loading && !force) {
            return;
        }
        loading = true;
        TL_stars.getStarsStatus request = new TL_stars.getStarsStatus();
        request.peer = new TLRPC.TL_inputPeerSelf();
        request.ton = isTon();
        ConnectionsManager.getInstance(account).sendRequest(request, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            loading = false;
            if (response instanceof TL_stars.StarsStatus) {
                TL_stars.StarsStatus status = (TL_stars.StarsStatus) response;
                AccountManager.getInstance(account).putUsers(status.users, false);
                AccountManager.getInstance(account).putChats(status.chats, false);
                setBalance(status.balance);
            }
            ArrayList<Runnable> callbacks = new ArrayList<>(pendingCallbacks);
            pendingCallbacks.clear();
            for (Runnable r : callbacks) r.run();
        }));
    }

    public void setBalance(long amount) {
        boolean changed = !balance.loaded || balance.amount != amount;
        balance.amount = amount;
        balance.loaded = true;
        loadedAt = System.currentTimeMillis();
        if (changed) {
            NotificationCenter.getInstance(account).postNotificationName(STARS_BALANCE_UPDATED, currency);
        }
    }

    /**
     * Buys a unique gift put up for resale, for the peer toPeerId (the buyer itself for its own
     * profile). price is the price shown to the user (null: the gift's current price); checkBalance
     * refuses at once when the known balance is lower. The callback hears the end on the UI thread.
     */
    public void buyGift(TL_stars.TL_starGiftUnique gift, long toPeerId, Long price, boolean checkBalance, PurchaseCallback callback) {
        if (checkBalance && price != null && balance.loaded && balance.amount < price) {
            if (callback != null) callback.onPurchaseResult(false, "BALANCE_TOO_LOW");
            return;
        }
        TLRPC.TL_inputInvoiceStarGiftResale invoice = new TLRPC.TL_inputInvoiceStarGiftResale();
        invoice.slug = gift.slug;
        invoice.to_id = AccountManager.getInstance(account).getInputPeer(toPeerId);
        invoice.ton = isTon();
        TLRPC.TL_payments_getPaymentForm formRequest = new TLRPC.TL_payments_getPaymentForm();
        formRequest.invoice = invoice;
        ConnectionsManager connections = ConnectionsManager.getInstance(account);
        connections.sendRequest(formRequest, (formResponse, formError) -> {
            if (!(formResponse instanceof TLRPC.TL_payments_paymentFormStarGift)) {
                finishPurchase(callback, formError);
                return;
            }
            TLRPC.TL_payments_sendStarsForm send = new TLRPC.TL_payments_sendStarsForm();
            send.form_id = ((TLRPC.TL_payments_paymentFormStarGift) formResponse).form_id;
            send.invoice = invoice;
            connections.sendRequest(send, (result, error) -> {
                if (result instanceof TLRPC.Updates) {
                    AccountManager.getInstance(account).processUpdates((TLRPC.Updates) result, false);
                }
                finishPurchase(callback, error);
            });
        });
    }

    private void finishPurchase(PurchaseCallback callback, TLRPC.TL_error error) {
        AndroidUtilities.runOnUIThread(() -> {
            reload(null, false, true);
            if (callback != null) {
                callback.onPurchaseResult(error == null, error == null ? null : error.text);
            }
        });
    }
}
