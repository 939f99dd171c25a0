package cyrimex;

import androidx.recyclerview.widget.RecyclerView;

import app.sharelink.SectionTabs;
import app.sharelink.ShareLinkFragment;

/**
 * Kind 11: the sticker grid of the share-link screen scrolled; its tabs follow the section now at
 * the top.
 */
public final class ProfileLoadCallback extends RecyclerView.OnScrollListener {
    public final int kind;
    public final ShareLinkFragment fragment;
    public final SectionTabs tabs;

    public ProfileLoadCallback(int kind, ShareLinkFragment fragment, SectionTabs tabs) {
        this.kind = kind;
        this.fragment = fragment;
        this.tabs = tabs;
    }

    @Override
    public void b(RecyclerView recyclerView, int dx, int dy) {
        tabs.host.updateTabs();
    }
}
