package app.stars;

import java.util.HashMap;

import app.dispatch.TaskRunnable;
import org.telegram.messenger.AccountManager;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.tl.TL_stars;

/**
 * Loads the Stars transactions of peers page by page. Each answer is applied on the UI thread by
 * app.dispatch.TaskRunnable kind 4, which posts notification 226 with the dialog id.
 */
public final class StarsHistoryLoader {
    private static final StarsHistoryLoader[] instances = new StarsHistoryLoader[16];

    public final int account;
    public final HashMap<Long, StarsHistoryPage> pages = new HashMap<>();

    public StarsHistoryLoader(int account) {
        this.account = account;
    }

    public static synchronized StarsHistoryLoader getInstance(int account) {
        StarsHistoryLoader loader = instances[account];
        if (loader == null) {
            instances[account] = loader = new StarsHistoryLoader(account);
        }
        return loader;
    }

    public StarsHistoryPage getPage(long dialogId) {
        StarsHistoryPage page = pages.get(dialogId);
        if (page == null) {
            pages.put(dialogId, page = new StarsHistoryPage(dialogId));
        }
        return page;
    }

    /** Loads the next page of list index (StarsHistoryPage.ALL / INCOMING / OUTGOING) of the peer. */
    public void loadNext(long dialogId, int index) {
        StarsHistoryPage page = getPage(dialogId);
        if (!page.canLoadMore(index)) {
            return;
        }
        page.loading[index] = true;
        TL_stars.getStarsTransactions request = new TL_stars.getStarsTransactions();
        request.peer = AccountManager.getInstance(account).getInputPeer(dialogId);
        request.inbound = index == StarsHistoryPage.INCOMING;
        request.outbound = index == StarsHistoryPage.OUTGOING;
        request.offset = page.offsets[index] == null ? "" : page.offsets[index];
        request.limit = page.transactions[index].isEmpty() ? 5 : 20;
        ConnectionsManager.getInstance(account).sendRequest(request, (response, error) ->
                AndroidUtilities.runOnUIThread(new TaskRunnable(this, page, index, response, dialogId)));
    }
}
