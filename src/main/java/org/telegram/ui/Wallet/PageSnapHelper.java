/*
 * findSnapView scans the recycler's attached children and returns the one whose top, as read by
 * SnapLayout.getChildTop, is nearest to the layout's top padding.
 */
package org.telegram.ui.Wallet;

import android.view.View;

import app.layout.SnapLayout;
import app.media.WalletPager;
import org.telegram.ui.Components.WalletRecyclerView;

/** Snaps the outer list to the top of the child nearest to its top edge once scrolling stops. */
public final class PageSnapHelper {
    public final WalletRecyclerView recyclerView;
    public final WalletPager pager;

    public PageSnapHelper(WalletRecyclerView recyclerView, WalletPager pager) {
        this.recyclerView = recyclerView;
        this.pager = pager;
    }

    public final View findSnapView(SnapLayout layout) {
        View best = null;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            int distance = Math.abs(SnapLayout.getChildTop(child) - layout.getTopPadding());
            // Strict less-than keeps the earlier child on a tie: for tops 4 px below and 4 px
            // above the padding, the first in child order wins. With no children the result is
            // null.
            if (distance < bestDistance) {
                bestDistance = distance;
                best = child;
            }
        }
        return best;
    }
}
