package app.stickers;

import androidx.recyclerview.widget.GridLayoutManager;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;

/**
 * Spans of the sticker grid of a StickerAdapter: a sticker takes one column, every other row
 * (headers, gaps, featured sets) the whole width. It also runs the sticker-set search whose
 * results the grid lists (ResultTask 3 takes the answer).
 */
public final class SpanSizeHelper extends GridLayoutManager.SpanSizeLookup {
    public final StickerAdapter adapter;
    public StickerSetSearchAdapter searchAdapter;
    public int searchesDone;

    public SpanSizeHelper(StickerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getSpanSize(int position) {
        Object item = adapter.items.get(position);
        if (item instanceof TLRPC.Document) {
            return 1;
        }
        return Math.max(1, adapter.lastSpanCount);
    }

    /** Searches sticker sets by name; a new query replaces the running one. */
    public void searchSets(String query) {
        if (searchAdapter == null) {
            searchAdapter = new StickerSetSearchAdapter(adapter);
        }
        ConnectionsManager connections = ConnectionsManager.getInstance(adapter.currentAccount);
        if (searchAdapter.searchReqId != 0) {
            connections.cancelRequest(searchAdapter.searchReqId, true);
        }
        searchAdapter.searchQuery = query;
        adapter.searchQuery = query;
        searchAdapter.stickerSets.clear();
        searchAdapter.f();
        searchAdapter.emptyView.b(false);
        adapter.searching = true;
        TLRPC.TL_messages_searchStickerSets request = new TLRPC.TL_messages_searchStickerSets();
        request.q = query;
        searchAdapter.searchReqId = connections.sendRequest(request, (response, error) -> {
            if (response instanceof TLRPC.TL_messages_foundStickerSets) {
                AndroidUtilities.runOnUIThread(new ResultTask(3, this, request, response));
            } else {
                AndroidUtilities.runOnUIThread(() -> {
                    if (query.equals(searchAdapter.searchQuery)) {
                        searchAdapter.searchReqId = 0;
                        onSearchDone();
                        searchAdapter.emptyView.b(true);
                    }
                });
            }
        });
    }

    /** A search answer for the current query arrived. */
    public void onSearchDone() {
        searchesDone++;
        adapter.searching = false;
    }
}
