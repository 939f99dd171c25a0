/*
 * Receives the server's answer to a forward request and handles it on the UI thread. An Updates
 * reply is applied through the account's MessagesController, and an error posts messageSendError
 * with its text. After that the listener, if set, is told whether error was null.
 */
package org.telegram.messenger;

import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;

/** The answer to forwarding messages: the new messages are applied, then the listener hears whether it worked. */
public class ForwardCallback implements RequestDelegate {
    public final int flags;
    public final long dialogId;
    public final SendCallbacks.Listener listener;
    public final ArrayList messageIds, randomIds;
    public final MessageObject dialog;
    public final AccountInstance account;
    public final TLRPC.Peer toPeer;
    public final TLRPC.TL_messages_forwardMessages request;
    public final boolean notify, silent;

    public ForwardCallback(int flags, long dialogId, SendCallbacks.Listener listener, ArrayList messageIds, ArrayList randomIds,
                           MessageObject dialog, AccountInstance account, TLRPC.Peer toPeer,
                           TLRPC.TL_messages_forwardMessages request, boolean notify, boolean silent) {
        this.flags = flags;
        this.dialogId = dialogId;
        this.listener = listener;
        this.messageIds = messageIds;
        this.randomIds = randomIds;
        this.dialog = dialog;
        this.account = account;
        this.toPeer = toPeer;
        this.request = request;
        this.notify = notify;
        this.silent = silent;
    }

    @Override
    public void run(TLObject response, TLRPC.TL_error error) {
        // The reply may arrive off the main thread, so all of the handling, the listener call
        // included, is posted to the UI thread.
        AndroidUtilities.runOnUIThread(() -> {
            if (response instanceof TLRPC.Updates) {
                account.getMessagesController().processUpdates((TLRPC.Updates) response, false);
            } else if (error != null) {
                NotificationCenter.getInstance(account.currentAccount).postNotificationName(NotificationCenter.messageSendError, error.text);
            }
            if (listener != null) {
                // Success means only that there was no error, so a reply that is neither Updates
                // nor an error still reports true.
                listener.onSent(error == null);
            }
        });
    }
}
