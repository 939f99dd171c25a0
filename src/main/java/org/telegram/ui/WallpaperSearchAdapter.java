/*
 * Sends wallpaper searches as inline queries to a bot and gathers the answers page by page into
 * searchResults. search() first cancels any request still running. If the bot is not resolved yet,
 * it resolves the fragment's searchBot username and keeps the query in pendingQuery. Otherwise it
 * asks the bot for results at the given offset. Answers are applied on the UI thread, where
 * repeated ids are skipped, nextOffset and endReached are updated, and the fragment is told to
 * redraw its rows.
 */
package org.telegram.ui;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Wallet.WalletTaskRunner;

/**
 * Searches wallpapers through the search bot of the screen (fragment): results come page by
 * page (nextOffset) until endReached; the bot is resolved first when it is not known yet
 * (pendingQuery waits meanwhile).
 */
public class WallpaperSearchAdapter {
    public final WallpapersListActivity fragment;
    public final ArrayList<TLRPC.BotInlineResult> searchResults = new ArrayList<>();
    public final HashMap<String, TLRPC.BotInlineResult> searchResultKeys = new HashMap<>();
    public boolean endReached;
    public String lastQuery;
    public String nextOffset = "";
    public Runnable pendingSearch;
    public String pendingQuery;
    public TLRPC.User bot;
    /**
     * Id of the request in flight, or 0 when none; search() cancels it before starting anything
     * new.
     */
    public int requestId;

    public WallpaperSearchAdapter(WallpapersListActivity fragment) {
        this.fragment = fragment;
    }

    /**
     * The cancel runs before the empty-query check, so clearing the query also stops the running
     * request.
     */
    public void search(String query, String offset, boolean resolve) {
        ConnectionsManager connections = ConnectionsManager.getInstance(fragment.getCurrentAccount());
        if (requestId != 0) {
            connections.cancelRequest(requestId, true);
            requestId = 0;
        }
        if (query == null || query.isEmpty()) {
            return;
        }
        if (bot == null) {
            // Without resolve or a bot username the call does nothing, so no request is sent and
            // nothing is queued.
            if (!resolve || fragment.searchBot == null) {
                return;
            }
            pendingQuery = query;
            TLRPC.TL_contacts_resolveUsername req = new TLRPC.TL_contacts_resolveUsername();
            req.username = fragment.searchBot;
            requestId = connections.sendRequest(req, (response, error) -> {
                // Only a resolved peer with at least one user is used; the first user becomes the
                // bot, and a runner of kind 22 is posted to the UI thread with the adapter and the
                // response.
                if (response instanceof TLRPC.TL_contacts_resolvedPeer && !((TLRPC.TL_contacts_resolvedPeer) response).users.isEmpty()) {
                    bot = ((TLRPC.TL_contacts_resolvedPeer) response).users.get(0);
                    AndroidUtilities.runOnUIThread(new WalletTaskRunner(22, this, response));
                }
            });
            return;
        }
        AccountManager accounts = AccountManager.getInstance(fragment.getCurrentAccount());
        TLRPC.TL_messages_getInlineBotResults req = new TLRPC.TL_messages_getInlineBotResults();
        req.bot = accounts.getInputUser(bot);
        req.peer = new TLRPC.TL_inputPeerEmpty();
        req.query = "#wallpaper " + query;
        req.offset = offset;
        requestId = connections.sendRequest(req, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            requestId = 0;
            // requestId is cleared before the checks. A response whose query no longer equals
            // lastQuery is dropped, so a slow answer to an older query cannot add rows.
            if (!(response instanceof TLRPC.messages_BotResults) || !query.equals(lastQuery)) {
                return;
            }
            TLRPC.messages_BotResults results = (TLRPC.messages_BotResults) response;
            // searchResultKeys filters by result id across pages: if page one has ids a,b and page
            // two has b,c, the list becomes a,b,c.
            for (TLRPC.BotInlineResult result : results.results) {
                if (!searchResultKeys.containsKey(result.id)) {
                    searchResultKeys.put(result.id, result);
                    searchResults.add(result);
                }
            }
            nextOffset = results.next_offset;
            // A null or empty next_offset means the bot has no more pages.
            endReached = nextOffset == null || nextOffset.isEmpty();
            notifyChanged();
        }));
    }

    public void notifyChanged() {
        fragment.updateResults();
    }
}
