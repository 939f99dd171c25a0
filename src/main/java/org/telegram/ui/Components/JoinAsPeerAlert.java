/*
 * Shows a single-choice dialog of the given peers, each named from the account's cached user or
 * chat, and reports the tapped one to the callback as an input peer. The row whose peer id equals
 * the selected peer's id starts checked. Tapping a row closes the dialog at once. Cancel closes it
 * without calling the callback.
 */
package org.telegram.ui.Components;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;

import org.telegram.messenger.AccountManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.BaseFragment;

/** Lets the user pick which of their peers joins a call; the last answer of the server is cached. */
public final class JoinAsPeerAlert {
    public static ArrayList<TLRPC.Peer> cachedPeers;
    public static long cachedChatId;
    public static long cacheTime;
    public static int cachedAccount;

    private JoinAsPeerAlert() {
    }

    public static void show(Context context, long chatId, ArrayList<TLRPC.Peer> peers, BaseFragment fragment, int account, TLRPC.Peer selected, PeerSelectCallback callback) {
        AccountManager manager = AccountManager.getInstance(account);
        // Parallel to peers: row i of the dialog is peers.get(i), so the tapped index maps
        // straight back to a peer.
        String[] names = new String[peers.size()];
        // Stays -1, which means no row is checked, when selected is null or is not among the
        // peers.
        int checked = -1;
        for (int i = 0; i < peers.size(); i++) {
            long peerId = org.telegram.messenger.DialogObject.getPeerId(peers.get(i));
            Object userOrChat = manager.getUserOrChat(peerId);
            if (userOrChat instanceof TLRPC.User) {
                TLRPC.User user = (TLRPC.User) userOrChat;
                // A user "Ann" with a null last name shows "Ann". With the last name "Lee" the row
                // shows "Ann Lee".
                names[i] = user.last_name == null ? user.first_name : user.first_name + " " + user.last_name;
            } else if (userOrChat instanceof TLRPC.Chat) {
                names[i] = ((TLRPC.Chat) userOrChat).title;
            } else {
                // A peer that the account has no user or chat for is shown by its numeric id.
                names[i] = String.valueOf(peerId);
            }
            // Peers are matched by id, not by object, so an equal peer held in another object
            // still checks its row. If several peers match, the last one wins.
            if (selected != null && org.telegram.messenger.DialogObject.getPeerId(selected) == peerId) {
                checked = i;
            }
        }
        new AlertDialog.Builder(context)
                .setTitle("Участвовать от имени")
                .setSingleChoiceItems(names, checked, (dialog, which) -> {
                    dialog.dismiss();
                    // The peer is looked up again at tap time, so the list must not change while
                    // the dialog is open. The second argument is true only when there was more
                    // than one peer to choose from.
                    callback.onSelected(manager.getInputPeer(org.telegram.messenger.DialogObject.getPeerId(peers.get(which))), peers.size() > 1, false, which != -1);
                })
                .setNegativeButton("Отмена", null)
                .show();
    }
}
