/*
 * Holds every input of a wallet signing request. run fetches the state-init bytes for the account,
 * address and payload on whichever thread runs this task. It then posts a
 * TonConnectWidgetTransferTask to the UI thread, carrying all the fields plus those bytes. Only
 * the follow-up runs on the UI thread.
 */
package org.telegram.ui.Wallet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

public final class WalletSignTask implements Runnable {
    public final WalletStorage account;
    public final String address;
    public final byte[] payload;
    public final TransferState keys;
    public final WalletEngine2 engine;
    public final StickerSetView session;
    public final TLRPC.User user;
    public final int requestId;
    public final WalletAccount manager;
    public final ResultListener signer;
    public final ThemeResourcesProvider actionBar;

    /**
     * The seed parameter is stored as account and is also passed to fetchStateInit.
     */
    public WalletSignTask(WalletStorage seed, String address, byte[] payload, TransferState keys, WalletEngine2 engine, StickerSetView session, TLRPC.User user, int requestId, WalletAccount manager, ResultListener signer, ThemeResourcesProvider actionBar) {
        this.account = seed;
        this.address = address;
        this.payload = payload;
        this.keys = keys;
        this.engine = engine;
        this.session = session;
        this.user = user;
        this.requestId = requestId;
        this.manager = manager;
        this.signer = signer;
        this.actionBar = actionBar;
    }

    @Override
    public final void run() {
        // Done before posting, so the UI-thread task receives the finished stateInit together with
        // the address and payload it was built from.
        byte[] stateInit = WalletDialogs.fetchStateInit(account, address, payload);
        AndroidUtilities.runOnUIThread(new TonConnectWidgetTransferTask(keys, engine, account, session, user, requestId, manager, signer, address, payload, stateInit, actionBar));
    }
}
