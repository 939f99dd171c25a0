package app.stickers;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.SelectionAdapter;
import search.ChatSearchResult;

/**
 * Stickers found for a query, as a grid. search() asks the server for the stickers of an emoji
 * (ResultTask 0 takes the answer); a local search hands its hits to setSearchResults (ResultTask 1).
 * The first non-empty answer of a search shows the results and tells resultsCallback.
 */
public class StickerSearchPanel extends SelectionAdapter {
    public interface ResultsCallback {
        /** The results are shown; hasStickers tells whether there is anything in them. */
        void a(boolean hasStickers);
    }

    public final Context context;
    public final int account;
    public final ThemeResourcesProvider resourcesProvider;
    public final ResultsCallback resultsCallback;
    public final ArrayList<TLRPC.Document> foundStickers = new ArrayList<>();
    public final HashSet<Long> foundIds = new HashSet<>();
    public final ArrayList<String> resultKeys = new ArrayList<>();
    public String searchQuery;
    public int searchReqId;
    public boolean firstResultsShown;
    public boolean resultsVisible;
    /** The local search that runs now (cleared when its hits arrive). */
    public Object pendingSearch;
    public ChatSearchResult lastResult;

    public StickerSearchPanel(Context context, int account, ThemeResourcesProvider resourcesProvider, ResultsCallback resultsCallback) {
        this.context = context;
        this.account = account;
        this.resourcesProvider = resourcesProvider;
        this.resultsCallback = resultsCallback;
    }

    /** Starts a search; the stickers found so far are dropped. */
    public void search(String query) {
        ConnectionsManager connections = ConnectionsManager.getInstance(account);
        if (searchReqId != 0) {
            connections.cancelRequest(searchReqId, true);
            searchReqId = 0;
        }
        searchQuery = query;
        foundStickers.clear();
        foundIds.clear();
        resultKeys.clear();
        firstResultsShown = false;
        f();
        if (query == null || query.isEmpty()) {
            return;
        }
        TLRPC.TL_messages_getStickers request = new TLRPC.TL_messages_getStickers();
        request.emoticon = query;
        searchReqId = connections.sendRequest(request, (response, error) ->
                AndroidUtilities.runOnUIThread(new ResultTask(0, this, query, response)));
    }

    /** Adds the stickers not shown yet; key names the source of the batch. */
    public void addStickers(String key, ArrayList<TLRPC.Document> documents) {
        if (documents == null || documents.isEmpty()) {
            return;
        }
        resultKeys.add(key);
        for (TLRPC.Document document : documents) {
            if (document != null && foundIds.add(document.id)) {
                foundStickers.add(document);
            }
        }
    }

    /** The hits of a local search for result.query. */
    public void setSearchResults(ChatSearchResult result, ArrayList documents, boolean notify) {
        if (result != null && searchQuery != null && !searchQuery.equals(result.query)) {
            return;
        }
        lastResult = result;
        ArrayList<TLRPC.Document> stickers = new ArrayList<>();
        if (documents != null) {
            for (Object o : documents) {
                if (o instanceof TLRPC.Document) stickers.add((TLRPC.Document) o);
            }
        }
        addStickers("local_" + (result == null ? "" : result.query), stickers);
        if (!firstResultsShown && !foundStickers.isEmpty()) {
            showResults();
            resultsCallback.a(getStickersCount() > 0);
            firstResultsShown = true;
        }
        if (notify) {
            f();
        }
    }

    public void showResults() {
        resultsVisible = true;
        f();
    }

    public int getStickersCount() {
        return foundStickers.size();
    }

    @Override
    public boolean isEnabled(RecyclerView.ViewHolder holder) {
        return true;
    }

    @Override
    public int b() {
        return resultsVisible ? foundStickers.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder x(ViewGroup parent, int viewType) {
        StickerThumbView view = new StickerThumbView(0, context, resourcesProvider, false);
        return new RecyclerView.ViewHolder(view);
    }

    @Override
    public void t(RecyclerView.ViewHolder holder, int position) {
        ((StickerThumbView) holder.a).setSticker(foundStickers.get(position), null, null, searchQuery, false, false);
    }
}
