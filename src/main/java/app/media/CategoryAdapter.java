/*
 * Feeds the grid of a chooser page. Each entry in items is bound to a StickerThumbView that shows
 * a Document as a sticker or a String as an emoji. update resets items, ids and sectionStarts, and
 * seeds mode 0 with the picker emoji when there is no query. It then records offset as the number
 * of entries placed before results and calls reload. For a non-null query it also reposts
 * searchRunnable on the UI thread.
 */
package app.media;

import android.util.SparseIntArray;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import androidx.recyclerview.widget.RecyclerView;

import app.handlers.TaskDispatcher;
import org.telegram.messenger.AndroidUtilities;

/**
 * Grid of a chooser page: items (documents, a null placeholder first in search results, or the
 * emoji found for a keyword) with their ids; sectionStarts maps adapter positions to section indexes.
 */
public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ChooserPanelView panel;
    public final ArrayList<Long> ids = new ArrayList<>();
    public final ArrayList<Object> items = new ArrayList<>();
    public final SparseIntArray sectionStarts = new SparseIntArray();
    public final HashSet<Object> pending = new HashSet<>();
    public final HashMap<Object, Object> cache = new HashMap<>();
    public final Runnable searchRunnable;
    public String query;
    public String lastQuery;
    public String[] lastLanguages;
    public int offset;

    public CategoryAdapter(ChooserPanelView panel) {
        this.panel = panel;
        // A TaskDispatcher with kind 13, bound to this adapter; update posts it for each new
        // query.
        searchRunnable = new TaskDispatcher(this, 13);
    }

    // Drops the current results; a non-null query starts a new search. The emoji page without a
    // query shows the picker's emoji.
    public void update(String newQuery) {
        items.clear();
        ids.clear();
        sectionStarts.clear();
        // Only mode 0 with a null query gets Emoji.PICKER; every other case starts empty.
        if (newQuery == null && panel.mode == 0) {
            items.addAll(org.telegram.messenger.Emoji.PICKER);
        }
        // Example: mode 0 with no query gives offset equal to the picker size; any query gives 0.
        offset = items.size();
        query = newQuery;
        reload();
        if (newQuery != null) {
            // Cancelling first leaves a single pending search when update is called several times
            // in a row.
            AndroidUtilities.cancelRunOnUIThread(searchRunnable);
            AndroidUtilities.runOnUIThread(searchRunnable);
        }
    }

    public void reload() {
        f();
    }

    @Override
    public int b() {
        // The count includes any null placeholder in items.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder x(ViewGroup parent, int viewType) {
        app.stickers.StickerThumbView cell = new app.stickers.StickerThumbView(0, parent.getContext(), panel.owner.resourcesProvider, false);
        // Each cell fills the width of its span and is ITEM_SIZE (42dp) tall.
        int size = AndroidUtilities.dp(ChatConstants.ITEM_SIZE);
        cell.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, size));
        return new RecyclerView.ViewHolder(cell);
    }

    @Override
    public void t(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        holder.a.setTag(item);
        app.stickers.StickerThumbView cell = (app.stickers.StickerThumbView) holder.a;
        // Items that are neither a Document nor a String, such as the null placeholder, bind with
        // no sticker and no emoji.
        cell.setSticker(item instanceof org.telegram.tgnet.TLRPC.Document ? (org.telegram.tgnet.TLRPC.Document) item : null,
                null, null, item instanceof String ? (String) item : null, item instanceof String, false);
    }
}
