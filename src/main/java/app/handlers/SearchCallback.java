/*
 * Serves two owners depending on the method called: a adds the given list to a CommunityFragment's
 * adapter, and onQuery drives a ChooserPanelView search. owner is cast at call time, so each
 * method works only when owner has the type it expects; neither method reads kind.
 */
package app.handlers;

import java.util.ArrayList;

import app.community.CommunityFragment;
import app.media.ChooserPanelView;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ItemsFiller;
import org.telegram.ui.Components.ListItem;

/**
 * Search-driven list source: kind 19 fills CommunityFragment's list with the member requests,
 * kind 3 runs the chooser search for a typed query.
 */
public final class SearchCallback implements ItemsFiller {
    public final Object owner;
    public final int kind;

    public SearchCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void a(Object items, Object adapter) {
        ((CommunityFragment) owner).adapter.addItems((ArrayList<ListItem>) items);
    }

    public void onQuery(String query) {
        ChooserPanelView panel = (ChooserPanelView) owner;
        // The query is stored first so the delayed search reads the latest text.
        panel.adapter.query = query;
        // Any non-empty query shows progress, and an empty one hides it.
        panel.header.setProgress(!query.isEmpty());
        // Cancelling before re-posting debounces typing: only a query left unchanged for 300 ms
        // reaches searchRunnable.
        AndroidUtilities.cancelRunOnUIThread(panel.adapter.searchRunnable);
        AndroidUtilities.runOnUIThread(panel.adapter.searchRunnable, 300L);
    }
}
