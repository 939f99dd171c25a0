package gifts;

import java.util.ArrayList;

import app.sharelink.BackdropCache;
import app.sharelink.BackdropHelper;
import app.sharelink.ShareLinkFragment;

/**
 * Kind 4: runs once the share-link card backdrops are loaded; backdrops newer than the ones the
 * screen was built with are applied and the card redrawn.
 */
public final class StickerSearchPanel implements Runnable {
    public final int kind;
    public final ShareLinkFragment fragment;
    public final BackdropCache cache;
    public final ArrayList shownBackdrops;

    public StickerSearchPanel(int kind, ShareLinkFragment fragment, BackdropCache cache, ArrayList shownBackdrops) {
        this.kind = kind;
        this.fragment = fragment;
        this.cache = cache;
        this.shownBackdrops = shownBackdrops;
    }

    @Override
    public void run() {
        ArrayList backdrops = cache.backdrops != null ? cache.backdrops.backdrops : null;
        if (backdrops == shownBackdrops) return;
        BackdropHelper.update(backdrops);
        if (fragment.themeView != null) fragment.themeView.invalidate();
    }
}
