/*
 * Wraps saved-music documents as playable messages and keeps the account's list of them.
 * createItem builds a local message for one document, addressed to the account's own user, and
 * wraps it in a MessageObject. onLoaded replaces the whole list and then calls notifyChanged,
 * which posts controllerUpdated with this adapter as the argument.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;

/** The account's saved music: each document as a message that can be played. */
public class SavedMusicAdapter {
    public final int currentAccount;
    public final ArrayList<MessageObject> items = new ArrayList<>();

    public SavedMusicAdapter(int account) {
        currentAccount = account;
    }

    public MessageObject createItem(TLRPC.Document document) {
        TLRPC.TL_message message = new TLRPC.TL_message();
        message.media = new TLRPC.TL_messageMediaDocument();
        message.media.document = document;
        message.peer_id = new TLRPC.TL_peerUser();
        // The peer and the dialog are both the client user's own id, so the message belongs to the
        // account's own chat.
        message.peer_id.user_id = UserConfigStore.getInstance(currentAccount).getClientUserId();
        message.dialog_id = message.peer_id.user_id;
        message.id = (int) document.id;
        return new MessageObject(currentAccount, message, false, false);
    }

    /** The list as the server sent it. */
    public void onLoaded(ArrayList<MessageObject> list) {
        // Clearing before adding makes items exactly the loaded list, so nothing from an earlier
        // load stays.
        items.clear();
        items.addAll(list);
        notifyChanged();
    }

    public void notifyChanged() {
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.controllerUpdated, this);
    }
}
