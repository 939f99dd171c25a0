/*
 * RecyclerListView whose rows are ListItems supplied by a ListLayoutManager adapter through the
 * given filler, laid out by an inner ScrollableLayoutManager. Tap and long-press positions are
 * mapped to items through the adapter, and positions without an item are ignored. Every instance
 * shares one lazily created TiltSensorHelper. ready turns true only at the very end of
 * construction.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;


import org.telegram.messenger.Callback5;
import org.telegram.messenger.ItemLongClickListener;
import org.telegram.messenger.ItemsFiller;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Wallet.TiltSensorHelper;

/** A vertical list of ListItems: its adapter fills the rows, taps and long presses go to the callbacks. */
public class WalletRecyclerView extends RecyclerListView {
    public final ListLayoutManager adapter;
    public final ScrollableLayoutManager layoutManager;
    public final TiltSensorHelper tiltTracker;
    public boolean ready;

    public WalletRecyclerView(BaseFragment fragment, ItemsFiller fillItems, Callback5 onClick, ItemLongClickListener onLongClick) {
        // Takes the context, account, class guid and resources from the fragment, always as a
        // non-dialog list.
        this(fragment.getContext(), fragment.getCurrentAccount(), fragment.getClassGuid(), false, fillItems, onClick, onLongClick, fragment.getResourceProvider());
    }

    public WalletRecyclerView(Context context, int currentAccount, int classGuid, boolean dialog, ItemsFiller fillItems,
                              Callback5 onClick, ItemLongClickListener onLongClick, ThemeResourcesProvider resourcesProvider) {
        super(context, resourcesProvider);
        layoutManager = new ScrollableLayoutManager();
        // The layout manager is set before the adapter, so the adapter is attached to a list that
        // can already lay out rows.
        setLayoutManager(layoutManager);
        adapter = new ListLayoutManager(this, context, currentAccount, classGuid, dialog, fillItems, resourcesProvider);
        setAdapter(adapter);
        // Created once and stored statically with the application context, so the shared helper
        // does not hold on to this view's context.
        if (TiltSensorHelper.shared == null) {
            TiltSensorHelper.shared = new TiltSensorHelper(context.getApplicationContext());
        }
        tiltTracker = TiltSensorHelper.shared;
        if (onClick != null) {
            // The cast selects the listener form that receives the tap coordinates, which are
            // passed on to the callback.
            setOnItemClickListener((ItemTapListener) (x, y, position, view) -> {
                ListItem item = adapter.getItem(position);
                if (item != null) {
                    onClick.accept(item, view, position, x, y);
                }
            });
        }
        if (onLongClick != null) {
            setOnItemLongClickListener((position, view) -> {
                ListItem item = adapter.getItem(position);
                if (item == null) {
                    return false;
                }
                // A null answer from the callback counts as not handled.
                Boolean handled = onLongClick.onItemLongClick(item, view, position, pressedX, pressedY);
                return handled != null && handled;
            });
        }
        // Set last, after the adapter and both listeners are in place.
        ready = true;
    }

    /** Vertical layout whose scrolling can be turned off. */
    public final class ScrollableLayoutManager extends app.layout.SnapLayout {

        public View findViewByPosition(int position) {
            return m(position);
        }

        public int findFirstVisibleItemPosition() {
            return L0();
        }

        public int findLastVisibleItemPosition() {
            return N0();
        }

        /** Puts the row at position offset pixels below the top padding. */
        public void scrollToPositionWithOffset(int position, int offset) {
            WalletRecyclerView list = WalletRecyclerView.this;
            // The row may not be laid out yet, so a plain scroll is done first to bring it in. The
            // exact correction waits for the next message loop, after layout.
            list.scrollToPosition(position);
            list.post(() -> {
                View view = m(position);
                // If the row still has no view, the first plain scroll is left as it is.
                if (view != null) {
                    list.scrollBy(0, view.getTop() - list.getPaddingTop() - offset);
                }
            });
        }
    }

    /** The window background behind the list, the white one behind its rows. */
    public void applyStyle() {
        setBackgroundColor(org.telegram.ui.ActionBar.Theme.getColor(org.telegram.ui.ActionBar.Theme.key_windowBackground, resourcesProvider));
        // Rows also get their own background from now on.
        adapter.drawBackground = true;
        adapter.f();
    }

    /** Fills the rows anew without animation. */
    public void refresh() {
        adapter.update(false);
    }

    public void relayout() {
        // Both calls are made: a new measure and layout pass, and a redraw in case the layout does
        // not change.
        requestLayout();
        invalidate();
    }

    public View findViewByItemId(int id) {
        // Only attached children are searched, so a row scrolled off screen gives null; if ids
        // repeat, the first child on screen wins.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ListItem item = adapter.getItem(R(child));
            if (item != null && item.id == id) {
                return child;
            }
        }
        return null;
    }
}
