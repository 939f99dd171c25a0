/*
 * Keeps the paged list of join requests and the selection made on it, and sends each approve or
 * decline. init() must run first, since it seeds the counts and creates cancelAction. load()
 * fetches pages of 20, and a JoinRequestsCallback gets each reply on the UI thread. addItems()
 * turns the stored requests into rows. toggle(), f() and onDialogAction() change the selection and
 * the local list right away while the request goes out, and updateRows() calls the listener so the
 * screen rebuilds.
 */
package app.community;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;

import app.ui.rows.RowCallback;
import app.ui.rows.UserItem;
import app.ui.rows.UserRowAdapter;

import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.DialogObject;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.tl.TL_communities;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.AlertHelper;
import org.telegram.ui.Components.ListItem;

/**
 * Requests controller of one community: pages in the chats that ask to join it, lists them as
 * rows, and approves or declines one request, the selected ones or all of them.
 */
public final class ResultCallback extends RowCallback {
    public final Activity activity;
    public final ThemeResourcesProvider resourcesProvider;
    public final AlertHelper alertHelper;
    public final int account;
    public final long communityId;
    /**
     * Peer ids of the checked rows; addItems marks them and f() acts on them.
     */
    public final HashSet<Long> selected = new HashSet<>();
    public Runnable listener;
    public Runnable cancelAction;
    public AlertDialog progressDialog;
    public PendingRequest pendingRequest;
    /**
     * Raw PeerLinkRequest objects; while null, addItems adds nothing; f() sets it to an empty
     * list.
     */
    public ArrayList requests;
    /**
     * Offset sent with the next page request; it starts null.
     */
    public String nextOffset;
    /**
     * Id of the page or hide-all request in flight, 0 when none; cancelAction cancels it.
     */
    public int requestId;
    /**
     * totalCount is the number of requests left; newCount is the unseen ones, which updateRows
     * keeps no larger than totalCount.
     */
    public int totalCount;
    public int newCount;
    /**
     * loading blocks a second page request, endReached stops paging for good, and loaded is set by
     * the first updateRows.
     */
    public boolean loading;
    public boolean loaded;
    public boolean endReached;

    public ResultCallback(Activity activity, ThemeResourcesProvider resourcesProvider, AlertHelper alertHelper, int account, long communityId) {
        this.activity = activity;
        this.resourcesProvider = resourcesProvider;
        this.alertHelper = alertHelper;
        this.account = account;
        this.communityId = communityId;
    }

    // Counts from the cached full chat until the first page arrives; requests not seen yet are new.
    public void init() {
        org.telegram.tgnet.TLRPC.ChatFull full = AccountManager.getInstance(account).getChatFull(communityId);
        // Without a cached full chat both counts start at 0.
        totalCount = newCount = full != null ? full.requests_pending : 0;
        // Cancels a page request still running and lets load() run again; endReached is left as it
        // is.
        cancelAction = () -> {
            if (requestId != 0) {
                ConnectionsManager.getInstance(account).cancelRequest(requestId, true);
                requestId = 0;
            }
            loading = false;
        };
    }

    public void load() {
        // One page request at a time, and none after the last page.
        if (loading || endReached) {
            return;
        }
        loading = true;
        TL_communities.getPeerLinkRequests req = new TL_communities.getPeerLinkRequests();
        req.community = AccountManager.getInstance(account).getInputPeer(-communityId);
        req.offset = nextOffset;
        req.limit = 20;
        // Page replies go to a JoinRequestsCallback of kind 1; hide-all uses kind 0 and single
        // actions kind 2.
        JoinRequestsCallback callback = new JoinRequestsCallback(this, 1);
        requestId = ConnectionsManager.getInstance(account).sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            // Users and chats of a page are cached before the callback runs, so addItems can look
            // up the requesting users.
            if (response instanceof TL_communities.PeerLinkRequests) {
                TL_communities.PeerLinkRequests page = (TL_communities.PeerLinkRequests) response;
                AccountManager.getInstance(account).putUsers(page.users, false);
                AccountManager.getInstance(account).putChats(page.chats, false);
            }
            // Cleared before the callback, so a later cancel does not target a finished request.
            requestId = 0;
            callback.onResult(response, error);
        }));
    }

    // Loads the next page once the list is scrolled near its end.
    public void onScroll(RecyclerView listView) {
        RecyclerView.LayoutManager manager = listView.getLayoutManager();
        // Only linear layout managers with an adapter are checked; load() ignores calls while a
        // page loads or after the last page, so repeated scroll events send at most one request.
        if (manager instanceof LinearLayoutManager && listView.getAdapter() != null
                && ((LinearLayoutManager) manager).N0() >= listView.getAdapter().b() - 5) {
            load();
        }
    }

    public void updateRows() {
        loaded = true;
        // A decline can leave totalCount below newCount; with newCount 5 and totalCount 3 the min
        // gives 3.
        newCount = Math.min(newCount, totalCount);
        if (listener != null) {
            listener.run();
        }
    }

    public void addItems(ArrayList<ListItem> items) {
        if (requests == null) {
            return;
        }
        for (Object o : requests) {
            TL_communities.PeerLinkRequest request = (TL_communities.PeerLinkRequest) o;
            long peerId = DialogObject.getPeerId(request.peer);
            ListItem item = ListItem.of(UserRowAdapter.class);
            // Folds the 64-bit peer id into an int by XOR of its two halves: 0x100000002 gives 2 ^
            // 1 = 3, so two peers can share a row id.
            item.id = (int) (peerId ^ peerId >>> 32);
            // The row shows request.user_id from the cache filled in load(), while it keeps the
            // requesting peer's id.
            item.object = new UserItem(peerId, AccountManager.getInstance(account).getUser(request.user_id), false);
            item.object2 = this;
            item.checked = selected.contains(peerId);
            items.add(item);
        }
    }

    /**
     * remove() returns false for an absent id, which is then added; two calls restore the first
     * state.
     */
    public boolean toggle(long peerId) {
        if (!selected.remove(peerId)) {
            selected.add(peerId);
        }
        return selected.contains(peerId);
    }

    /** Approves (decline false) or declines the selected requests, or every request when all is set and none is selected. */
    public void f(boolean decline, boolean all) {
        if (all && selected.isEmpty()) {
            // The hide-all request carries only the community and the choice; its reply goes to a
            // JoinRequestsCallback of kind 0.
            TL_communities.hideAllPeerLinkRequests req = new TL_communities.hideAllPeerLinkRequests();
            req.community = AccountManager.getInstance(account).getInputPeer(-communityId);
            req.approved = !decline;
            progressDialog = new AlertDialog(3, activity, resourcesProvider);
            progressDialog.showDelayed(250);
            requestId = ConnectionsManager.getInstance(account).sendRequest(req, (response, error) ->
                    AndroidUtilities.runOnUIThread(() -> new JoinRequestsCallback(this, 0).onResult(response, error)));
            // The list is emptied without waiting for the reply: both counts go to 0 and
            // endReached stops paging, so updateRows shows no rows.
            requests = new ArrayList();
            totalCount = newCount = 0;
            endReached = true;
            updateRows();
            return;
        }
        // The selection is copied because onDialogAction removes each id from selected during this
        // loop.
        for (Long peerId : new ArrayList<>(selected)) {
            onDialogAction(peerId, decline);
        }
        selected.clear();
    }

    /**
     * Sends one approve or decline and updates the local list at once; the reply goes to a
     * JoinRequestsCallback of kind 2.
     */
    public void onDialogAction(long dialogId, boolean decline) {
        TL_communities.hidePeerLinkRequest req = new TL_communities.hidePeerLinkRequest();
        req.community = AccountManager.getInstance(account).getInputPeer(-communityId);
        req.peer = AccountManager.getInstance(account).getInputPeer(dialogId);
        req.approved = !decline;
        ConnectionsManager.getInstance(account).sendRequest(req, (response, error) ->
                AndroidUtilities.runOnUIThread(() -> new JoinRequestsCallback(this, 2).onResult(response, error)));
        if (requests != null) {
            // Only the first request with this peer is removed and totalCount drops by one, never
            // below 0; a peer not listed leaves the count as it was.
            for (int i = 0; i < requests.size(); i++) {
                if (DialogObject.getPeerId(((TL_communities.PeerLinkRequest) requests.get(i)).peer) == dialogId) {
                    requests.remove(i);
                    totalCount = Math.max(0, totalCount - 1);
                    break;
                }
            }
        }
        // Dropped from the selection even when it was not listed.
        selected.remove(dialogId);
        updateRows();
    }
}
