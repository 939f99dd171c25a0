/*
 * A Runnable that, unless the shared TransferState is already cancelled, asks WalletEngine2 to
 * prepare a TonConnect transfer for a widget request. The captured flags, account, listener,
 * widget id, payload, signature and theme provider are handed on to a TransferRequestCallback. All
 * inputs are fixed at construction, and run copies them into locals before use. The storage passed
 * in is closed when run ends, so the task must be run at most once and the caller must not use
 * that storage afterwards.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.Utilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

public final class TonConnectWidgetTransferTask implements Runnable {
    public final ThemeResourcesProvider actionBar;
    public final ResultListener listener;
    public final byte[] payload;
    public final int requestFlags;
    public final byte[] signature;
    public final TransferState state;
    public final String widgetId;

    public TonConnectWidgetTransferTask(TransferState transferState, WalletEngine2 walletEngine2, WalletStorage walletStorage, StickerSetView stickerSetView, TLRPC.User user, int i, WalletAccount walletAccount, ResultListener resultListener, String str, byte[] bArr, byte[] bArr2, ThemeResourcesProvider resourcesProvider) {
        this.state = transferState;
        this.engine = walletEngine2;
        this.storage = walletStorage;
        this.view = stickerSetView;
        this.user = user;
        this.requestFlags = i;
        this.account = walletAccount;
        this.listener = resultListener;
        this.widgetId = str;
        this.payload = bArr;
        this.signature = bArr2;
        this.actionBar = resourcesProvider;
    }

    public final WalletEngine2 engine;

    public final WalletStorage storage;

    public final StickerSetView view;

    public final TLRPC.User user;

    public final WalletAccount account;

    @Override // java.lang.Runnable
    public final void run() {
        TransferState state = this.state;
        WalletEngine2 engine = this.engine;
        WalletStorage storage = this.storage;
        StickerSetView view = this.view;
        TLRPC.User user = this.user;
        int requestFlags = this.requestFlags;
        WalletAccount account = this.account;
        ResultListener listener = this.listener;
        String widgetId = this.widgetId;
        byte[] payload = this.payload;
        byte[] signature = this.signature;
        ThemeResourcesProvider actionBar = this.actionBar;
        // The finally block closes the storage on every exit: the cancelled early return, the
        // normal path, and an exception thrown while preparing.
        try {
            if (state.cancelled) {
                return;
            }
            // The request id is "widget:", the user's id and a random long joined by colons, which
            // makes a clash between two requests from the same user unlikely.
            engine.prepareTonConnectTransfer(storage, view, "widget:" + user.id + ":" + Utilities.random.nextLong(), new TransferRequestCallback(requestFlags, account, listener, state, widgetId, payload, signature, actionBar));
        } finally {
            storage.close();
        }
    }
}
