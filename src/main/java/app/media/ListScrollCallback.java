package app.media;

import androidx.recyclerview.widget.GridLayoutManager;

import app.sharelink.ShareThemeRecyclerView;

/**
 * Span sizes of a grid: kind 1 (chooser) and 17 (sticker picker) give full-width rows to section
 * headers and placeholders, one span to every other item.
 */
public final class ListScrollCallback extends GridLayoutManager.SpanSizeLookup {
    public final Object owner;
    public final int kind;

    public ListScrollCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public int getSpanSize(int position) {
        if (kind == 1) {
            ChooserPanelView panel = (ChooserPanelView) owner;
            boolean full = position < panel.adapter.items.size() && panel.adapter.items.get(position) == null
                    || panel.adapter.sectionStarts.indexOfKey(position) >= 0;
            return full ? panel.spanCount : 1;
        }
        ShareThemeRecyclerView list = (ShareThemeRecyclerView) owner;
        // View type 0 is a section header.
        return list.adapter.d(position) == 0 ? list.spanCount : 1;
    }
}
