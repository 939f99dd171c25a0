package org.telegram.ui.Components;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Kind 27: the share-link overlay follows its grid as it scrolls. Kind 28: the sticker picker
 * moves its section tabs after the grid lays out or scrolls.
 */
public class ShareLinkScrollListener extends RecyclerView.OnScrollListener implements Runnable {
    public final Object owner;
    public final int kind;

    public ShareLinkScrollListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void b(RecyclerView recyclerView, int dx, int dy) {
        if (kind == 27) {
            ((app.sharelink.AvatarStackView) owner).onListScrolled(dy);
        } else {
            run();
        }
    }

    @Override
    public void run() {
        ((app.sharelink.ShareThemeRecyclerView) owner).updateTabs();
    }
}
