/*
 * Holds an owner, a dialog, a peer id and a silent flag, and dismisses the dialog first whenever a
 * chat is picked. A pick of 0 means nothing was chosen and ends the call. Otherwise the owner is
 * cast by kind, so kind 0 needs a LinkedCommunitiesFragment and any other kind a CommunityDialog.
 */
package app.community;

import org.telegram.messenger.AccountManager;
import org.telegram.messenger.NotificationDelegate;
import org.telegram.messenger.ChatIdCallback;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.AlertDialog;

// Chat picker callback; kind 0 links the picked chat on the linked communities
// page, other kinds pass it to the community sheet.
public final class PeerSelectCallback implements ChatIdCallback {
  public final int kind;
  public final boolean silent;
  public final long peerId;
  public final AlertDialog dialog;
  public final NotificationDelegate target;

  public PeerSelectCallback(NotificationDelegate target, AlertDialog dialog, long peerId, boolean silent, int kind) {
    this.kind = kind;
    this.target = target;
    this.dialog = dialog;
    this.peerId = peerId;
    this.silent = silent;
  }

  @Override
  public final void run(final long selected) {
    switch (kind) {
      case 0: {
        LinkedCommunitiesFragment fragment = (LinkedCommunitiesFragment) target;
        PeerSelectCallback callback = this;
        callback.dialog.dismiss();
        if (selected == 0L) {
          return;
        }
        // dialogId is stored negated, so a pick of 123 becomes -123, before peerId is linked with
        // silent.
        fragment.dialogId = -selected;
        fragment.chat = fragment.getMessagesController().getChat(selected);
        fragment.linkChat(callback.peerId, callback.silent);
        break;
      }
      default: {
        CommunityDialog fragment = (CommunityDialog) target;
        PeerSelectCallback callback = this;
        callback.dialog.dismiss();
        if (selected == 0L) {
          return;
        }
        // Looks the chat up through the AccountManager of the sheet's account and passes it to
        // onChatPicked with peerId and silent.
        TLRPC.Chat communityChat = AccountManager.getInstance(fragment.currentAccount).getChat(selected);
        fragment.onChatPicked(communityChat, callback.peerId, callback.silent);
        break;
      }
    }
  }
}
