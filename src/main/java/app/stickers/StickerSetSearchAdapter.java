package app.stickers;

import java.util.ArrayList;

import org.telegram.tgnet.TLRPC;

/**
 * The sticker-set search of a StickerAdapter: the query, its request, the spinner or "nothing
 * found" view, and the sets found, which the grid lists as its featured sets. SpanSizeHelper runs
 * the search and ResultTask 3 adds the sets; f() lays the grid out again.
 */
public class StickerSetSearchAdapter {
    public final StickerAdapter adapter;
    public final SearchEmptyView emptyView;
    public final ArrayList<TLRPC.StickerSetCovered> stickerSets;
    public String searchQuery = "";
    public int searchReqId;

    @SuppressWarnings("unchecked")
    public StickerSetSearchAdapter(StickerAdapter adapter) {
        this.adapter = adapter;
        this.emptyView = new SearchEmptyView(adapter.context);
        this.stickerSets = adapter.featuredSets;
    }

    public void f() {
        adapter.f();
    }
}
