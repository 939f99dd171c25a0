/*
 * Runnable that sends a prepared forward-messages request through the account's ConnectionsManager
 * when it runs. Its fields hold everything the reply handler needs. The constructor only stores
 * them, and run() copies them into a ForwardCallback, so the response is handled with the same
 * dialog, message ids, random ids, peer and notify/silent flags the request was built with.
 */
package org.telegram.messenger;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;

public final class ForwardMessagesTask
  implements Runnable
{
  public final AccountInstance account;
  public final TLRPC.TL_messages_forwardMessages forwardRequest;
  public final MessageObject dialog;
  public final long dialogId;
  public final int flags;
  public final SendCallbacks.Listener callback;
  public final ArrayList messageIds;
  public final boolean notify;
  public final ArrayList randomIds;
  public final boolean silent;
  public final TLRPC.Peer toPeer;
  
  public ForwardMessagesTask(int flags, long dialogId, SendCallbacks.Listener callback, ArrayList messageIds, ArrayList randomIds, MessageObject dialog, AccountInstance account, TLRPC.Peer toPeer, TLRPC.TL_messages_forwardMessages forwardRequest, boolean notify, boolean silent)
  {
    this.account = account;
    this.forwardRequest = forwardRequest;
    this.dialogId = dialogId;
    this.flags = flags;
    this.notify = notify;
    this.silent = silent;
    this.callback = callback;
    this.messageIds = messageIds;
    this.randomIds = randomIds;
    this.dialog = dialog;
    this.toPeer = toPeer;
  }
  
  @Override
  public final void run()
  {
    AccountInstance account = this.account;
    // The callback gets the request object itself plus every captured value. The request flags 68
    // are passed unchanged, and the reply is handled later by ForwardCallback, not here.
    account.getConnectionsManager().sendRequest(this.forwardRequest, new ForwardCallback(this.flags, this.dialogId, this.callback, this.messageIds, this.randomIds, this.dialog, account, this.toPeer, this.forwardRequest, this.notify, this.silent), 68);
  }
}
