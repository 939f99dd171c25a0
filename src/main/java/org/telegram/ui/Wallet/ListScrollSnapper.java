/*
 * Follows the scroll state of one WalletRecyclerView at a time. When scrolling goes idle it posts
 * a snap check 60 ms later. The check measures how much of the row at fragment.balanceItemPosition
 * lies above the list's top padding, then smooth-scrolls to show or hide that row. attach moves
 * the listener to another list, and cancel drops a pending check.
 */
package org.telegram.ui.Wallet;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.Components.WalletRecyclerView;

/**
 * When the home list stops with the card half scrolled away, it scrolls on to show the card fully
 * or to hide it, whichever is nearer.
 */
public final class ListScrollSnapper extends RecyclerView.OnScrollListener {
    public final WalletHomeFragment fragment;
    public WalletRecyclerView listView;
    private final Runnable snap = this::snap;

    public ListScrollSnapper(WalletHomeFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Detaching from the old list also removes its pending snap, so a check never runs against a
     * list this listener no longer follows.
     */
    public final void attach(WalletRecyclerView list) {
        if (listView != null) {
            listView.removeOnScrollListener(this);
            listView.removeCallbacks(snap);
        }
        listView = list;
        if (list != null) {
            list.addOnScrollListener(this);
        }
    }

    public final void cancel() {
        if (listView != null) {
            listView.removeCallbacks(snap);
        }
    }

    @Override
    public void a(RecyclerView recyclerView, int newState) {
        // Every state change first cancels the pending snap. A new drag within the 60 ms delay
        // therefore keeps the list from snapping under the finger.
        cancel();
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            recyclerView.postDelayed(snap, 60);
        }
    }

    private void snap() {
        WalletRecyclerView list = listView;
        // The list may have started moving again during the delay, so the state is checked again
        // here.
        if (list == null || list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        View item = list.layoutManager.findViewByPosition(fragment.balanceItemPosition);
        if (item == null) {
            return;
        }
        int hidden = list.getPaddingTop() - item.getTop();
        // There is nothing to do when the row is fully shown (hidden <= 0) or hidden to within 1
        // dp.
        if (hidden <= 0 || hidden >= item.getHeight() - AndroidUtilities.dp(1)) {
            return;
        }
        // Example: a 300 px row with 100 px hidden gives 100 < 150, so the list scrolls by -100
        // and shows the row. With 200 px hidden it scrolls by the bottom minus the padding, which
        // is 100 px, and hides the row.
        list.smoothScrollBy(0, hidden < item.getHeight() / 2 ? -hidden : item.getBottom() - list.getPaddingTop(), null);
    }
}
