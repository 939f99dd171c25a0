package cyrimex;

import androidx.recyclerview.widget.RecyclerView;

import app.sharelink.ShareLinkFragment;
import app.sharelink.StickerTabsView;

/**
 * Kind 11: the sticker grid of the share-link screen scrolled; its tabs follow the section now at
 * the top.
 */
public final class ProfileLoadCallback extends RecyclerView.OnScrollListener {
    public final int kind;
    public final ShareLinkFragment fragment;
    public final StickerTabsView tabs;

    public ProfileLoadCallback(int kind, ShareLinkFragment fragment, StickerTabsView tabs) {
        this.kind = kind;
        this.fragment = fragment;
        this.tabs = tabs;
    }

    @Override
    public void b(RecyclerView recyclerView, int dx, int dy) {
        tabs.syncWithGrid(recyclerView);
    }
}
