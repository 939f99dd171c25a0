/*
 * Stores the arguments of one of three deferred tasks in shared generic fields and runs that task.
 * Mode 0 replaces a loading dialog with an InlineMessageDialog for a prepared inline message. Mode
 * 1 handles a join-as-peers response. Mode 2 decrypts a TON Connect request and posts the outcome
 * to the UI thread. Each constructor fixes the mode and fills the slots in its own order, so run()
 * must cast every field back with the same mapping its constructor used.
 */
package app.misc;

import android.content.Context;
import android.os.SystemClock;

import java.io.File;

import org.json.JSONObject;
import org.telegram.messenger.AccountInstance;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.TonConnectResultRunnable;
import org.telegram.messenger.FileLog;
import org.telegram.tgnet.ResultCallback;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_phone;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.PeerSelectCallback;
import org.telegram.ui.Components.JoinAsPeerAlert;
import org.telegram.ui.Wallet.ProgressDialogState;
import org.telegram.ui.Wallet.RequestSender;
import org.telegram.ui.Wallet.WalletStorage;
import org.telegram.ui.web.WebAppSession;
import app.dispatch.EmulateCallback;

public final class TaskRunnable implements Runnable {
    /**
     * Set only by the constructors to 0, 1 or 2; run() treats any value other than 0 and 1 as mode
     * 2.
     */
    public final int mode;
    /**
     * The following fields are reused across modes. For example, dialog holds an AlertDialog in
     * modes 0 and 1 but a RequestSender in mode 2, and peer holds a ResultCallback, a TLRPC.Peer
     * or an EmulateCallback.
     */
    public final Object dialog;
    public final Object resource;
    public final Object dia;
    public final Object callback;
    public final Object resource2;
    public final long time;
    public final TLObject response;
    public final Object peer;
    public final int account;

    /**
     * Mode 0 constructor. The context goes to resource, the prepared message to response, the
     * files to resource2, the theme provider to dia, the session to callback and the result
     * callback to peer.
     */
    public TaskRunnable(AlertDialog dialog, Context context, int account, long time, TLRPC.TL_messages_preparedInlineMessage preparedMessage, File[] files, ThemeResourcesProvider themeResourcesProvider, WebAppSession session, ResultCallback resultCallback) {
        this.mode = 0;
        this.dialog = dialog;
        this.resource = context;
        this.account = account;
        this.time = time;
        this.response = preparedMessage;
        this.resource2 = files;
        this.dia = themeResourcesProvider;
        this.callback = session;
        this.peer = resultCallback;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AlertDialog dialog = (AlertDialog) this.dialog;
                Context context = (Context) this.resource;
                TLRPC.TL_messages_preparedInlineMessage preparedMessage = (TLRPC.TL_messages_preparedInlineMessage) this.response;
                File[] files = (File[]) this.resource2;
                ThemeResourcesProvider themeResourcesProvider = (ThemeResourcesProvider) this.dia;
                WebAppSession session = (WebAppSession) this.callback;
                ResultCallback resultCallback = (ResultCallback) this.peer;
                dialog.dismiss();
                // Only the first file is passed on, so files must hold at least one element or
                // this throws ArrayIndexOutOfBoundsException.
                new InlineMessageDialog(context, this.account, this.time, preparedMessage, files[0], null, themeResourcesProvider, session, resultCallback).show();
                break;
            case 1:
                AlertDialog progressDialog = (AlertDialog) this.dialog;
                AccountInstance accountInstance = (AccountInstance) this.resource2;
                PeerSelectCallback selectCallback = (PeerSelectCallback) this.dia;
                Context context2 = (Context) this.resource;
                BaseFragment baseFragment = (BaseFragment) this.callback;
                TLRPC.Peer peer = (TLRPC.Peer) this.peer;
                // A failure to dismiss is logged instead of thrown, so the response is still
                // processed.
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    FileLog.error(e);
                }
                TLObject response = this.response;
                // A null response ends the task after the dialog is closed, with no selection and
                // no alert.
                if (response != null) {
                    TL_phone.joinAsPeers joinAsPeers = (TL_phone.joinAsPeers) response;
                    // With exactly one peer the choice goes straight to the callback. With zero or
                    // several peers, the list is cached and shown in JoinAsPeerAlert.
                    if (joinAsPeers.peers.size() == 1) {
                        selectCallback.onSelected(AccountManager.getInstance(accountInstance.currentAccount).getInputPeer(org.telegram.messenger.DialogObject.getPeerId(joinAsPeers.peers.get(0))), false, false, false);
                    } else {
                        // The cache records the peers together with the chat id held in time, an
                        // elapsed-realtime timestamp and the account, so these four static fields
                        // are written as a group.
                        JoinAsPeerAlert.cachedPeers = joinAsPeers.peers;
                        JoinAsPeerAlert.cachedChatId = this.time;
                        JoinAsPeerAlert.cacheTime = SystemClock.elapsedRealtime();
                        JoinAsPeerAlert.cachedAccount = accountInstance.currentAccount;
                        // Chats and users from the response are stored in the account before the
                        // alert is shown.
                        AccountManager.getInstance(accountInstance.currentAccount).putChats(joinAsPeers.chats, false);
                        AccountManager.getInstance(accountInstance.currentAccount).putUsers(joinAsPeers.users, false);
                        int i = this.account;
                        JoinAsPeerAlert.show(context2, this.time, joinAsPeers.peers, baseFragment, i, peer, selectCallback);
                    }
                }
                break;
            default:
                RequestSender sender = (RequestSender) this.dialog;
                TL_wallet.tonConnectPending pending = (TL_wallet.tonConnectPending) this.resource;
                TL_wallet.tonConnectRequest request = (TL_wallet.tonConnectRequest) this.response;
                WalletStorage walletStorage = (WalletStorage) this.resource2;
                String address = (String) this.dia;
                byte[] password = (byte[]) this.callback;
                EmulateCallback emulateCallback = (EmulateCallback) this.peer;
                // getClass() makes a null sender fail here with NullPointerException before any
                // decoding starts.
                sender.getClass();
                String message = null;
                ProgressDialogState state = null;
                try {
                    // Decryption uses the server's current time. Any exception leaves state null
                    // and is turned into an error message instead.
                    JSONObject decoded = RequestSender.decryptRequest(walletStorage, pending.session, address, password, request.body, sender.connectionsManager.getCurrentTime());
                    state = new ProgressDialogState(pending, request, decoded, address, password);
                } catch (Exception e2) {
                    message = RequestSender.formatError("decode request", e2);
                }
                // On success, state is set and message is null. On failure, state stays null and
                // message holds the formatted error. Either way, the result runnable is posted to
                // the UI thread.
                AndroidUtilities.runOnUIThread(new TonConnectResultRunnable(sender, state, emulateCallback, message, this.time, this.account, walletStorage));
                break;
        }
    }

    /**
     * Mode 1 constructor. The response is the joinAsPeers result or null, the account instance
     * goes to resource2, the select callback to dia and the fragment to callback; time carries the
     * chat id.
     */
    public TaskRunnable(AlertDialog dialog, TLObject response, AccountInstance accountInstance, PeerSelectCallback selectCallback, long time, Context context, BaseFragment baseFragment, int account, TLRPC.Peer peer) {
        this.mode = 1;
        this.dialog = dialog;
        this.response = response;
        this.resource2 = accountInstance;
        this.dia = selectCallback;
        this.time = time;
        this.resource = context;
        this.callback = baseFragment;
        this.account = account;
        this.peer = peer;
    }

    /**
     * Mode 2 constructor. The sender goes to dialog, the pending session to resource, the request
     * to response, the storage to resource2, the address to dia and the password bytes to
     * callback.
     */
    public TaskRunnable(RequestSender sender, TL_wallet.tonConnectPending pending, TL_wallet.tonConnectRequest request, WalletStorage walletStorage, String address, byte[] password, EmulateCallback emulateCallback, long time, int account) {
        this.mode = 2;
        this.dialog = sender;
        this.resource = pending;
        this.response = request;
        this.resource2 = walletStorage;
        this.dia = address;
        this.callback = password;
        this.peer = emulateCallback;
        this.time = time;
        this.account = account;
    }
}
