// Stand-in for androidx LinearLayoutManager: lays a RecyclerView's items out in one row or column.
package androidx.recyclerview.widget;

import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    final int orientation;

    public LinearLayoutManager() {
        this(1, false);
    }

    public LinearLayoutManager(int orientation, boolean reverseLayout) {
        this.orientation = orientation;
    }

    @Override
    boolean horizontal() {
        return orientation == 0;
    }

    int find(boolean first, boolean complete) {
        if (rv == null) {
            return -1;
        }
        int n = rv.getChildCount();
        for (int i = 0; i < n; i++) {
            View child = rv.getChildAt(first ? i : n - 1 - i);
            RecyclerView.ViewHolder holder = RecyclerView.U(child);
            int start = horizontal() ? child.getLeft() - rv.getPaddingLeft() : child.getTop() - rv.getPaddingTop();
            int end = horizontal() ? child.getRight() - rv.getPaddingLeft() : child.getBottom() - rv.getPaddingTop();
            boolean shown = complete ? start >= 0 && end <= space() : end > 0 && start < space();
            if (holder != null && shown) {
                return holder.getAdapterPosition();
            }
        }
        return -1;
    }

    /** Puts position at offset from the list's start edge. */
    public void scrollToPositionWithOffset(int position, int offset) {
        scrollToPosition(position, offset);
    }

    /** First item that is fully shown. */
    public int I0() {
        return find(true, true);
    }

    /** First item that is at least partly shown. */
    public int L0() {
        return find(true, false);
    }

    /** Last item that is fully shown. */
    public int M0() {
        return find(false, true);
    }

    /** Last item that is at least partly shown. */
    public int N0() {
        return find(false, false);
    }
}
