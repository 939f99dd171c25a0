/*
 * Runs one of two jobs, chosen by which constructor built the task. Kind 0 validates a wallet
 * storage and merges it into the session state kept for chatId, checking that the session belongs
 * to the same user. It then writes the storages and state under SessionHost.lock, closes every
 * storage it opened, and posts an error string (null on success) to the UI thread. Kind 1 handles
 * a gift request outcome: it passes the error to the receiver, then opens the chat, shows a
 * bulletin or shows the error on the last fragment, and finally reloads gift lists for both ids.
 */
package org.telegram.ui.Wallet;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import dispatch.WalletResultTask;
import gifts.GiftActionTask;
import gifts.GiftController;
import app.gifts.sheets.GiftDetailSheet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.DialogUtils;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.ResultReceiver;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ChatFragment;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.Components.Bulletin;
import org.telegram.ui.Components.SessionState;
import org.telegram.ui.LaunchActivity;

import ru.koddela.telegram.demo.R;

public final class WalletUpdateTask implements Runnable {
    // 0: store a wallet storage in the session, 1: handle a gift transfer response
    public final int kind;
    /**
     * Roles vary by kind: kind 0 holds a SessionHost, an account name and a WalletStorage, and
     * kind 1 holds a GiftDetailSheet, a TL_error and a response.
     */
    public final Object target;
    public final Object first;
    public final Object second;
    public final long chatId;
    public final long userId;
    public final ResultReceiver callback;

    /**
     * chatId is passed to prepare and to the result task. uid must equal the user already stored
     * in a session that has entries.
     */
    public WalletUpdateTask(SessionHost sessionHost, String ref, WalletStorage walletStorage, long chatId, long uid, ResultReceiver resultReceiver) {
        this.kind = 0;
        this.target = sessionHost;
        this.first = ref;
        this.second = walletStorage;
        this.chatId = chatId;
        this.userId = uid;
        this.callback = resultReceiver;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                SessionHost host = (SessionHost) this.target;
                String accountName = (String) this.first;
                WalletStorage storage = (WalletStorage) this.second;
                ArrayList<WalletStorage> storageList = new ArrayList<>();
                LinkedHashMap<String, WalletStorage> storageMap = new LinkedHashMap<>();
                String errorResponse;
                try {
                    // An empty name, a missing storage or one reporting isInvalid fails early with
                    // INVALID_ARGUMENT, which becomes the error text passed on.
                    if (accountName.isEmpty() || storage == null || storage.isInvalid()) {
                        throw new WalletException("INVALID_ARGUMENT");
                    }
                    SessionState stateSession;
                    // The lock covers only preparing and reading here. It is released while
                    // storages are opened, then taken again for the write below.
                    synchronized (SessionHost.lock) {
                        host.prepare(this.chatId);
                        stateSession = host.readState();
                    }
                    // A session that has entries but a different userId is rejected with
                    // USER_MISMATCH. An empty session is taken over by this user whatever userId
                    // it held.
                    if (!((LinkedHashMap<?, ?>) stateSession.entries).isEmpty() && stateSession.userId != this.userId) {
                        throw new WalletException("USER_MISMATCH");
                    }
                    stateSession.userId = this.userId;
                    host.openStorages(stateSession, accountName, storageMap, storageList, this.chatId);
                    ((LinkedHashMap<String, Object>) stateSession.entries).put(accountName, host.createEntry(stateSession, accountName, storage, storageList, this.chatId));
                    storageMap.put(accountName, storage);
                    stateSession.updatedAt = ConnectionsManager.getInstance(host.accountId).getCurrentTime();
                    synchronized (SessionHost.lock) {
                        host.prepare(this.chatId);
                        host.writeStorages(stateSession, storageMap);
                        host.saveState(stateSession);
                    }
                    errorResponse = null;
                } catch (Exception e) {
                    FileLog.error(e);
                    // WalletException messages pass through unchanged, and every other Exception
                    // becomes STORAGE_BROKEN.
                    errorResponse = e instanceof WalletException ? e.getMessage() : "STORAGE_BROKEN";
                } catch (Throwable th) {
                    if (storage != null) {
                        storage.close();
                    }
                    for (WalletStorage opened : storageMap.values()) {
                        opened.close();
                    }
                    host.cleanup(storageList);
                    throw th;
                }
                // On success and on a caught Exception, the given storage and every storage in
                // storageMap are closed and the list is cleaned up before the result is posted.
                if (storage != null) {
                    storage.close();
                }
                for (WalletStorage opened : storageMap.values()) {
                    opened.close();
                }
                host.cleanup(storageList);
                // The error text, null on success, goes to a WalletResultTask of kind 17 together
                // with host, callback and chatId.
                AndroidUtilities.runOnUIThread(new WalletResultTask(host, this.callback, this.chatId, errorResponse, 17));
                return;
            }
            default: {
                GiftDetailSheet sheet = (GiftDetailSheet) this.target;
                ResultReceiver receiver = this.callback;
                TLRPC.TL_error error = (TLRPC.TL_error) this.first;
                TLObject response = (TLObject) this.second;
                // The receiver gets the error first, including a null error when the response is
                // an Updates object.
                receiver.onResult(error);
                // The UI follow-up needs a last fragment, but the gift reloads below run in every
                // case.
                BaseFragment fragment = LaunchActivity.getLastFragment();
                if (fragment != null) {
                    // An Updates response counts as success. With non-negative chatId and userId,
                    // the chat opens and a GiftActionTask of kind 0 runs once it is fully visible.
                    // Otherwise a sticky bulletin shows the gift name and the chat title.
                    if (response instanceof TLRPC.Updates) {
                        if (this.chatId >= 0L && this.userId >= 0L) {
                            ChatFragment chat = ChatFragment.forDialog(this.chatId);
                            chat.whenFullyVisible(new GiftActionTask(sheet, chat, this.chatId, 0));
                            fragment.presentFragment(chat);
                        } else {
                            Bulletin bulletin = AlertHelper.of(fragment)
                                    .createSimpleBulletin(R.raw.forward, LocaleController.getString(2131749897, null),
                                    AndroidUtilities.replaceTags(LocaleController.formatString(null, null, 2131749898, sheet.getGiftName(),
                                    DialogUtils.getTitle(this.chatId))));
                            bulletin.sticky = true;
                            bulletin.show();
                        }
                    } else {
                        // Any other response, including null, shows the error on the last
                        // fragment.
                        AlertHelper.of(fragment).showError(error, false);
                    }
                }
                // Gift lists for both chatId and userId are reloaded after every outcome.
                GiftController.getInstance(sheet.accountId, false).reload(this.chatId);
                GiftController.getInstance(sheet.accountId, false).reload(this.userId);
                return;
            }
        }
    }

    /**
     * chatId and userId, besides being reloaded, decide in run whether a successful outcome opens
     * the chat or shows a bulletin.
     */
    public WalletUpdateTask(GiftDetailSheet sheet, ResultReceiver resultReceiver, TLRPC.TL_error error, TLObject response, long chatId, long uid) {
        this.kind = 1;
        this.target = sheet;
        this.callback = resultReceiver;
        this.first = error;
        this.second = response;
        this.chatId = chatId;
        this.userId = uid;
    }
}
