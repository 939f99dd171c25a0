package app.stickers;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.StickersController;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.SelectionAdapter;
import search.ChatSearchResult;

/**
 * Stickers found for a query, as a grid. search() asks the server for the stickers of an emoji
 * (ResultTask 0 takes the answer) and matches the account's installed sets by title or short name,
 * handing them to setSearchResults (ResultTask 1). The first non-empty answer of a search shows the
 * results and tells resultsCallback.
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
    /** The grid that lists the installed sets a search matched before the other results, or null. */
    public StickerAdapter grid;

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
        if (grid != null) {
            grid.installedSets.clear();
            grid.matchedSets.clear();
        }
        f();
        if (query == null || query.isEmpty()) {
            return;
        }
        ArrayList<TLRPC.TL_messages_stickerSet> installed = new ArrayList<>();
        for (TLRPC.TL_messages_stickerSet set : StickersController.getInstance(account).s0(StickersController.TYPE_IMAGE)) {
            if (AndroidUtilities.indexOfIgnoreCase(set.set.title, query) >= 0 || AndroidUtilities.indexOfIgnoreCase(set.set.short_name, query) == 0) {
                installed.add(set);
            }
        }
        ChatSearchResult local = new ChatSearchResult(query, 0);
        pendingSearch = local;
        AndroidUtilities.runOnUIThread(new ResultTask(1, this, installed, local));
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

    /** The hits of a local search for result.query: stickers, and installed sets that the grid lists first. */
    public void setSearchResults(ChatSearchResult result, ArrayList documents, boolean notify) {
        if (result != null && searchQuery != null && !searchQuery.equals(result.query)) {
            return;
        }
        lastResult = result;
        ArrayList<TLRPC.Document> stickers = new ArrayList<>();
        boolean sets = false;
        if (documents != null) {
            for (Object o : documents) {
                if (o instanceof TLRPC.Document) {
                    stickers.add((TLRPC.Document) o);
                } else if (o instanceof TLRPC.TL_messages_stickerSet && grid != null) {
                    // Shown under its title and short name, the start of the query marked.
                    grid.installedSets.add(o);
                    grid.matchedSets.put(o, searchQuery);
                    sets = true;
                }
            }
        }
        addStickers("local_" + (result == null ? "" : result.query), stickers);
        if (!firstResultsShown && (sets || !foundStickers.isEmpty())) {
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
