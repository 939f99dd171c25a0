package app.stars;

import java.util.ArrayList;

import org.telegram.tgnet.tl.TL_stars;

/**
 * The Stars transactions of one peer, in three lists: 0 all, 1 incoming, 2 outgoing. Each list
 * pages on with its offset until endReached; loading marks a request that runs.
 */
public final class StarsHistoryPage {
    public final long dialogId;
    @SuppressWarnings("unchecked")
    public final ArrayList<TL_stars.StarsTransaction>[] transactions = new ArrayList[]{new ArrayList<>(), new ArrayList<>(), new ArrayList<>()};
    public final boolean[] loading = new boolean[3];
    public final boolean[] endReached = new boolean[3];
    public final boolean[] hasItems = new boolean[3];
    public final String[] offsets = new String[3];

    public StarsHistoryPage(long dialogId) {
        this.dialogId = dialogId;
    }
}
