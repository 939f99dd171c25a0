/*
 * Sends a request that unlinks one peer from a community, then updates the host screen on the UI
 * thread. The kind picks the host's type, and that same choice picks the account, the community
 * id, the alert helper and the list refreshed at the end. On success, the peer is removed from the
 * cached full chat before the list is updated and a short notice is shown.
 */
package app.community;

import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_communities;
import org.telegram.ui.Components.AlertHelper;

import ru.koddela.telegram.demo.R;

/**
 * "Remove from community" of a peer row: kind 0 from the community info screen, kind 1 from the
 * community sheet. The peer is unlinked; the screen then drops its row.
 */
public final class MenuCallback implements Runnable {
    public final Object host;
    public final boolean isBot;
    public final boolean isChannel;
    public final long dialogId;
    public final int kind;

    public MenuCallback(Object host, boolean isBot, boolean isChannel, long dialogId, int kind) {
        this.host = host;
        this.isBot = isBot;
        this.isChannel = isChannel;
        this.dialogId = dialogId;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 0 expects a CommunityInfoFragment host; every other kind expects a CommunityDialog.
        int account = kind == 0 ? ((CommunityInfoFragment) host).currentAccount : ((CommunityDialog) host).currentAccount;
        long communityId = kind == 0 ? ((CommunityInfoFragment) host).communityId : ((CommunityDialog) host).communityId;
        AccountManager messages = AccountManager.getInstance(account);
        TL_communities.unlinkPeer req = new TL_communities.unlinkPeer();
        // The community is addressed by its negated id, the form chats take as dialog ids; the
        // peer's dialogId is used as given.
        req.community = messages.getInputPeer(-communityId);
        req.peer = messages.getInputPeer(dialogId);
        // The reply is handled in a task posted to the UI thread, where the cache and the views
        // are changed.
        ConnectionsManager.getInstance(account).sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            AlertHelper alerts = kind == 0 ? AlertHelper.of((CommunityInfoFragment) host) : ((CommunityDialog) host).alertHelper();
            // On error the cache and the list are left untouched.
            if (error != null) {
                alerts.showError(error, false);
                return;
            }
            org.telegram.tgnet.TLRPC.ChatFull full = messages.getChatFull(communityId);
            // Without a cached full chat or peer list only the refresh below runs; removeIf drops
            // every entry with this peer id.
            if (full != null && full.linked_peers != null) {
                full.linked_peers.removeIf(p -> org.telegram.messenger.DialogObject.getPeerId(p.peer) == dialogId);
            }
            if (kind == 0) {
                ((CommunityInfoFragment) host).messageList.adapter.update(true);
            } else {
                ((CommunityDialog) host).firstPage.recycler.adapter.update(true);
            }
            alerts.createSimpleBulletin(R.raw.info, 36, LocaleController.getString(R.string.Deleted, null)).show();
        }));
    }
}
