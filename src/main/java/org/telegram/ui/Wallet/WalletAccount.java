/*
 * Holds the wallet of one messenger account. Each account gets a single shared instance through
 * getInstance. The address comes from the key in the account's own preferences file, or from
 * server state loaded by refreshState through WalletRequestCallback. When the state loads,
 * onStateLoaded runs the waiting one-shot listeners and then posts walletStateChanged. Work that
 * touches the key runs on Utilities.globalQueue and answers on the UI thread. Static helpers turn
 * nanoton amounts (10^9 per TON) into text.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.ResponseCallback;
import org.telegram.messenger.ResultReceiver;
import org.telegram.messenger.Utilities;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_wallet;

import requests.RequestType;
import state.ProgressState;

/**
 * Wallet of one messenger account: the server state (balance, address), the key kept on this
 * device, the transaction history and the TON Connect sessions.
 */
public final class WalletAccount {
    /**
     * In milliseconds. startUpdates resets retryIndex to 0, and stopUpdates sets it to the array
     * length, 7, which is one past the last delay.
     */
    public static final long[] RETRY_DELAYS = {2000L, 3000L, 5000L, 8000L, 13000L, 21000L, 34000L};
    /**
     * Reads and writes happen only inside the synchronized getInstance.
     */
    private static final HashMap<Integer, WalletAccount> instances = new HashMap<>();

    public final int currentAccount;
    public final WalletEngine2 engine = new WalletEngine2();
    public final RequestSender sender;
    public final WalletState currencyState;
    public final ArrayList<PendingTransfer> pendingTransfers = new ArrayList<>();
    public final HashMap<String, TL_wallet.walletTransaction> transactionCache = new HashMap<>();
    public final HashSet<Integer> tokens = new HashSet<>();
    public final ArrayList<Runnable> loadListeners = new ArrayList<>();
    /**
     * stopUpdates takes this task off the UI thread queue.
     */
    public final DelayedTask refreshTask = new DelayedTask(this, 0);
    /**
     * Null until the first server answer, and again after reloadWallet. Only the TL_walletState
     * type carries a balance and address.
     */
    public TL_wallet.WalletState state;
    public PageLoader pageLoader;
    public NftListController nftListController;
    public ProgressState progressState;
    public String address;
    public String recoveryData;
    /**
     * Three states: null while the backup flag was never written, true while the wallet needs
     * protecting, false otherwise.
     */
    public Boolean needsProtection;
    /**
     * Null until getExistingBalance has been answered. refresh sends that request only while this
     * is null.
     */
    public Boolean hasBalance;
    public String balanceUrl;
    public String pendingNftAddress;
    public boolean keepLocalBalance;
    public long localBalanceTime;
    public int retryIndex;
    public int nextToken;
    /**
     * -1 means no request is in flight. refreshState sends a new one only then, and reloadWallet
     * forces this back to -1.
     */
    public int stateRequestId = -1;
    public int balanceRequestId = -1;
    public int updatesRequestId = -1;

    private WalletAccount(int account) {
        currentAccount = account;
        sender = new RequestSender(this);
        currencyState = new WalletState(account);
        // Storage is null when this device holds no key. address then stays null until
        // authenticate creates a key or the server state supplies one.
        SharedPreferences prefs = prefs();
        WalletStorage storage = WalletStorage.open(prefs);
        if (storage != null) {
            address = engine.addressOf(storage.publicKey);
            recoveryData = address;
            // Each method opens the storage and closes it again when done with it.
            storage.close();
        }
        updateProtection();
    }

    /**
     * The wallet needs protecting while its backup is off and its owner has not passed the check of
     * its secret phrase; unknown (null) until the backup was set on this device.
     */
    public final void updateProtection() {
        SharedPreferences prefs = prefs();
        // Worked cases: no "backup" key gives null. Backup false with phraseChecked false gives
        // true. Backup true, or phraseChecked true, gives false.
        needsProtection = prefs.contains("backup") ? !prefs.getBoolean("backup", false) && !prefs.getBoolean("phraseChecked", false) : null;
    }

    /** The words of the secret phrase were typed back right: its owner keeps it. */
    public final void setPhraseChecked() {
        prefs().edit().putBoolean("phraseChecked", true).apply();
        updateProtection();
        updateUi();
    }

    /**
     * Synchronized, so two threads cannot create two instances for the same account.
     */
    public static synchronized WalletAccount getInstance(int account) {
        WalletAccount wallet = instances.get(account);
        if (wallet == null) {
            instances.put(account, wallet = new WalletAccount(account));
        }
        return wallet;
    }

    public static void log(String text) {
        FileLog.debug("wallet: " + text);
    }

    public static boolean sameAddress(String a, String b) {
        // Spaces are dropped and case ignored, so "UQ ab" matches "uqAB". A null on either side
        // gives false.
        return a != null && b != null && a.replace(" ", "").equalsIgnoreCase(b.replace(" ", ""));
    }

    public static boolean isSameTransaction(TL_wallet.walletTransaction a, TL_wallet.walletTransaction b) {
        // Two different objects are the same transaction only if both ids are equal and not empty.
        // Two id-less transactions are never the same.
        return a != null && b != null && (a == b || !TextUtils.isEmpty(a.id) && TextUtils.equals(a.id, b.id));
    }

    /** The message is the transfer the transaction records: same amount, same peer address. */
    public static boolean matchesTransaction(MessageObject message, TL_wallet.walletTransaction transaction) {
        if (message == null || transaction == null || message.messageOwner == null
                || !(message.messageOwner.action instanceof TLRPC.TL_messageActionGramTransfer)) {
            return false;
        }
        TLRPC.TL_messageActionGramTransfer transfer = (TLRPC.TL_messageActionGramTransfer) message.messageOwner.action;
        // The sign of the transaction amount is ignored, so an outgoing -5 TON matches a transfer
        // of 5. A transaction without a peer matches on amount alone.
        return transfer.amount == Math.abs(transaction.amount)
                && (transaction.peer == null || sameAddress(transfer.peer_address, transaction.peer.address));
    }

    public static BigDecimal toGrams(long nano) {
        // Scale 9 turns nanotons into TON: 1500000000 becomes 1.5.
        return BigDecimal.valueOf(nano, 9).stripTrailingZeros();
    }

    public static String formatDecimal(long nano, boolean signed) {
        String text = toGrams(Math.abs(nano)).toPlainString();
        // With signed, zero and positive amounts get "+", so 0 gives "+0". Without it, only
        // negatives get "-": -2500000000 gives "-2.5".
        return signed ? (nano < 0 ? "-" : "+") + text : nano < 0 ? "-" + text : text;
    }

    public static SpannableStringBuilder formatAmount(long nano, boolean signed) {
        return new SpannableStringBuilder(formatDecimal(nano, signed)).append(" TON");
    }

    /** Two fraction digits at most, rounded down: 1.2399 TON shows as 1.23. */
    public static String formatShortAmount(long nano, boolean signed) {
        // Dividing by 10^7 cuts the amount to whole hundredths of a TON: 1239900000 becomes 123,
        // then 1230000000, then "1.23". The sign comes from nano, so -1239900000 gives "-1.23".
        long cents = Math.abs(nano) / 10000000L;
        String text = toGrams(cents * 10000000L).toPlainString();
        return (nano < 0 ? "-" : signed ? "+" : "") + text;
    }

    public static String formatGrams(long nano, boolean signed) {
        return formatDecimal(nano, signed);
    }

    /** The fraction part of the amount is drawn at the given scale. */
    public static SpannableStringBuilder withScale(CharSequence amount, float scale) {
        SpannableStringBuilder builder = new SpannableStringBuilder(amount);
        int dot = TextUtils.indexOf(amount, '.');
        if (dot >= 0) {
            // The span starts at the dot, so the dot and every digit after it are scaled. Text
            // without a dot comes back unchanged.
            builder.setSpan(new RelativeSizeSpan(scale), dot, builder.length(), 33);
        }
        return builder;
    }

    public static SpannableStringBuilder withLabel(String key, SpannableStringBuilder amount, int resId) {
        return new SpannableStringBuilder(LocaleController.formatString(null, null, resId, amount));
    }

    public static String formatPlural(String key, String amount, int resId) {
        return LocaleController.formatString(null, null, resId, amount).toString();
    }

    public final SharedPreferences prefs() {
        // Each account has its own file: account 0 uses "wallet0". That file holds the key storage
        // and the backup flags.
        return ApplicationLoader.applicationContext.getSharedPreferences("wallet" + currentAccount, Context.MODE_PRIVATE);
    }

    public final boolean isLoaded() {
        return state != null;
    }

    public final boolean isReady() {
        // Needs the full state type and an address, from the server or from the local key.
        return state instanceof TL_wallet.TL_walletState && !TextUtils.isEmpty(getAddress());
    }

    public final boolean canReceive() {
        return isReady();
    }

    public final String getAddress() {
        // The server's address wins. The address derived from the local key is used only when the
        // state gives none.
        if (state instanceof TL_wallet.TL_walletState && !TextUtils.isEmpty(((TL_wallet.TL_walletState) state).address)) {
            return ((TL_wallet.TL_walletState) state).address;
        }
        return address;
    }

    public final long getBalance() {
        // 0 while no state is loaded, or when the state is of another type.
        return state instanceof TL_wallet.TL_walletState ? ((TL_wallet.TL_walletState) state).balance : 0;
    }

    public final byte[] getPublicKey() {
        WalletStorage storage = WalletStorage.open(prefs());
        if (storage == null) {
            return null;
        }
        // Cloned before close, so the caller gets its own array.
        byte[] key = storage.publicKey.clone();
        storage.close();
        return key;
    }

    /** Key that TON Connect requests of this wallet are sealed to; null without a local key. */
    public final byte[] getState() {
        return getPublicKey();
    }

    public final String getBackupKey() {
        return prefs().getString("backup_key", null);
    }

    public final PageLoader getTransactionList() {
        if (pageLoader == null) {
            pageLoader = new PageLoader(this);
        }
        return pageLoader;
    }

    /** The NFTs of this wallet; null until its address is known. */
    public final NftListController getNftList() {
        // Made once the address is known. clear() sets it back to null, so the next call builds a
        // new one.
        if (nftListController == null && !TextUtils.isEmpty(getAddress())) {
            nftListController = new NftListController(this);
        }
        return nftListController;
    }

    public final CharSequence formatFiat(long nano, boolean approximate) {
        TL_wallet.currencyRate rate = currencyState.getRate();
        // Null until currencyState has a rate.
        if (rate == null) {
            return null;
        }
        // Rounded down to cents: 1.5 TON at a rate of 2.345 is 3.5175, shown as 3.51.
        BigDecimal value = toGrams(nano).multiply(BigDecimal.valueOf(rate.rate)).setScale(2, RoundingMode.DOWN);
        return (approximate ? "≈ " : "") + value.toPlainString() + " " + rate.currency;
    }

    public final void runTask(Runnable task) {
        // Runs on the background queue, off the UI thread.
        Utilities.globalQueue.postRunnable(task);
    }

    /** Runs the task, which reports its own result; checkKey logs when this device has no key. */
    public final void execute(Runnable task, boolean checkKey, boolean onUiThread) {
        // checkKey only logs. The task runs whether or not a key exists.
        if (checkKey) {
            WalletStorage storage = WalletStorage.open(prefs());
            if (storage == null) {
                log("no local key for a pending request");
            } else {
                storage.close();
            }
        }
        if (onUiThread) {
            org.telegram.messenger.AndroidUtilities.runOnUIThread(task);
        } else {
            runTask(task);
        }
    }

    /**
     * Opens the key storage and hands it to the callback as (storage, null), or (null, error).
     * create makes a new key when none exists; backup also stores the backup flag once a key is there.
     */
    public final void authenticate(ResponseCallback callback, boolean create, boolean backup) {
        runTask(() -> {
            SharedPreferences prefs = prefs();
            WalletStorage storage = WalletStorage.open(prefs);
            // A key is made only when create is set. Otherwise a missing key reaches the callback
            // as the error "NO_LOCAL_BACKUP".
            if (storage == null && create) {
                storage = WalletStorage.create(prefs, engine);
                address = engine.addressOf(storage.publicKey);
                recoveryData = address;
            }
            // The backup flag is written only when a key exists. needsProtection is set to false
            // directly, without reading the preferences again.
            if (backup && storage != null) {
                prefs.edit().putBoolean("backup", true).apply();
                needsProtection = false;
            }
            WalletStorage result = storage;
            // The storage handed to the callback is not closed here.
            org.telegram.messenger.AndroidUtilities.runOnUIThread(() -> callback.onResult(result, result == null ? "NO_LOCAL_BACKUP" : null));
        });
    }

    public final void requestState(String forAddress, ResponseCallback callback) {
        TL_wallet.getState req = new TL_wallet.getState();
        req.address = forAddress;
        // Not limited to one request at a time, and the answer goes only to the callback; the
        // state field is left alone.
        ConnectionsManager.getInstance(currentAccount).sendRequestTyped(req, new RequestType(3), callback);
    }

    public final void refreshState() {
        // While a request is in flight, a second call sends nothing. Its caller is served by the
        // answer already on the way.
        if (stateRequestId >= 0) {
            return;
        }
        stateRequestId = ConnectionsManager.getInstance(currentAccount).sendRequestTyped(new TL_wallet.getState(), new RequestType(3), new WalletRequestCallback(this, 1));
    }

    public final void refresh() {
        refreshState();
        currencyState.load();
        sender.loadSessions();
        // Sent only while no request is in flight and hasBalance is still unknown.
        if (balanceRequestId < 0 && hasBalance == null) {
            balanceRequestId = ConnectionsManager.getInstance(currentAccount).sendRequestTyped(new TL_wallet.getExistingBalance(), new RequestType(3), new WalletRequestCallback(this, 0));
        }
    }

    public final void startUpdates() {
        // Resetting to 0 makes retries start again at the first delay, 2000 ms.
        retryIndex = 0;
        refresh();
        getTransactionList().load(true);
    }

    /** The last screen that watched the wallet is gone: periodic refreshing stops. */
    public final void stopUpdates() {
        org.telegram.messenger.AndroidUtilities.cancelRunOnUIThread(refreshTask);
        retryIndex = RETRY_DELAYS.length;
        if (pageLoader != null) {
            pageLoader.destroy();
        }
    }

    public final void onStateLoaded() {
        if (!TextUtils.isEmpty(getAddress())) {
            recoveryData = getAddress();
        }
        // Copied and emptied before running. A listener that calls addLoadListener again waits for
        // the next load instead of changing the list mid-loop.
        ArrayList<Runnable> listeners = new ArrayList<>(loadListeners);
        loadListeners.clear();
        for (Runnable listener : listeners) {
            listener.run();
        }
        // Posted after the listeners have run, so they see the new state first.
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.walletStateChanged);
    }

    public final void addLoadListener(Runnable listener) {
        loadListeners.add(listener);
        // If a load is already in flight, no new request is sent and the listener waits for that
        // one.
        refreshState();
    }

    public final void notifyChanged() {
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.walletBalanceChanged);
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.walletBalanceUpdated);
    }

    /** Sets a balance known on this device; a server answer within 30 s does not override it. */
    public final void setLocalBalance(long balance) {
        // Ignored until a full state is loaded. localBalanceTime marks the start of the 30 s
        // window.
        if (state instanceof TL_wallet.TL_walletState) {
            ((TL_wallet.TL_walletState) state).balance = balance;
            keepLocalBalance = true;
            localBalanceTime = System.currentTimeMillis();
            notifyChanged();
        }
    }

    public final void reloadWallet() {
        // Clearing state makes isLoaded false until the answer arrives. Resetting the id lets
        // refreshState send even while an older request is in flight.
        state = null;
        stateRequestId = -1;
        refreshState();
        getTransactionList().load(true);
    }

    public final void updateUi() {
        notifyChanged();
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.walletPendingChanged);
    }

    /** Ends every TON Connect session of this wallet; onDone runs once each has been answered. */
    public final void disconnectAll(Runnable onDone) {
        // Copied, so changes to sender.sessions while disconnects are answered do not affect this
        // loop.
        ArrayList<TL_wallet.tonConnectSession> list = new ArrayList<>(sender.sessions);
        // A one-element array lets the callbacks count down. With 3 sessions, the third answer
        // runs onDone.
        int[] left = {list.size()};
        // With no sessions, onDone runs at once and the loop does nothing.
        if (list.isEmpty()) {
            onDone.run();
        }
        for (TL_wallet.tonConnectSession session : list) {
            sender.disconnect(session, result -> {
                if (--left[0] == 0) {
                    onDone.run();
                }
            });
        }
    }

    /**
     * Opens an encrypted comment (Base64 of what WalletEngine2.sealComment made) off the UI thread;
     * address is the sender's. onDone gets the text there, or null when it cannot be opened.
     */
    public final void decryptComment(TL_wallet.walletTransaction transaction, String address, ResultReceiver onDone) {
        runTask(() -> {
            String text = null;
            WalletStorage storage = WalletStorage.open(prefs());
            // No key, no comment or no address gives null without trying.
            if (storage != null && transaction.comment != null && address != null) {
                try {
                    byte[] body = android.util.Base64.decode(transaction.comment, android.util.Base64.NO_WRAP);
                    // Spaces are removed because commentKey uses the address bytes as its HMAC
                    // input. The sender keyed it with addressOf output, which has no spaces.
                    text = new String(WalletEngine2.openComment(storage, address.replace(" ", ""), body), java.nio.charset.StandardCharsets.UTF_8);
                } catch (Exception e) {
                    log("comment not decrypted: " + e);
                }
            }
            // Closed on both the success and the failure path.
            if (storage != null) {
                storage.close();
            }
            String result = text;
            org.telegram.messenger.AndroidUtilities.runOnUIThread(() -> onDone.onResult(result));
        });
    }

    /** Forgets the loaded state and loads the wallet anew; the key of this device stays. */
    public final void clear() {
        pendingTransfers.clear();
        transactionCache.clear();
        if (pageLoader != null) {
            // Emptied, not replaced: the screens that show the history keep this loader.
            pageLoader.reset();
            pageLoader.transactions.clear();
            pageLoader.items.clear();
            pageLoader.pendingIds.clear();
            pageLoader.transactionsByKey.clear();
            // The empty offset makes the next load start from the first page.
            pageLoader.nextOffset = "";
            pageLoader.loaded = pageLoader.endReached = false;
        }
        nftListController = null;
        // Reloads the state and history, then updateUi notifies the screens.
        reloadWallet();
        updateUi();
    }
}
