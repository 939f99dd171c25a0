/*
 * Picks layout-manager behaviour from the mode value. v0 builds a different smooth scroller for
 * each mode, mode 4 replaces the scroll amount that t computes, and mode 3 enlarges the extra
 * layout space in z0. The first constructor fixes orientation 0 and mode 3 for an sk owner, while
 * the second takes orientation and mode from the caller. In z0, mode 3 casts owner to sk, so a
 * mode 3 instance built with any other owner type throws a ClassCastException there.
 */
package app.ui;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.EmbeddedListView;

import org.telegram.ui.Components.ListViewLayoutManager;
import org.telegram.ui.Components.TopSmoothScroller;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.ok;
import org.telegram.ui.Components.NearestSmoothScroller;
import org.telegram.ui.Components.BottomSmoothScroller;
import org.telegram.ui.Components.sk;
import org.telegram.ui.Components.th_2;

import androidx.recyclerview.widget.RecyclerView;

public final class ModeLayoutManager extends ListViewLayoutManager {

    public final th_2 owner;
    public final int mode;

    public ModeLayoutManager(sk owner, EmbeddedListView listView) {
        super(0, 0, listView);
        this.owner = owner;
        mode = 3;
    }


    public ModeLayoutManager(th_2 owner, int orientation, RecyclerListView listView, int mode) {
        super(orientation, 0, listView);
        this.owner = owner;
        this.mode = mode;
    }

    /**
     * Mode 4 computes its own offsets; every other mode falls through to super.t.
     */
    @Override

    public int[] t(View view, Rect rect) {
        switch (mode) {
            case 4: {
                // Only a vertical scroll amount is computed; x stays 0.
                int directionHeight = n - C();
                // top adds the rect's offset to the view's top and subtracts the view's scrollY.
                int top = view.getTop() + rect.top - view.getScrollY();
                int bottom = top + rect.height();
                int overTop = Math.min(0, top);
                int overBottom = Math.max(0, bottom - directionHeight);
                // If the rect starts above 0, the result is that negative overhang. Otherwise the
                // result scrolls down by the bottom overflow, but never by more than top. With n -
                // C() equal to 1000, top 900 and height 300 give min(900, 200) = 200. Top 100 and
                // height 1500 give min(100, 600) = 100, which brings a tall rect's top to 0. Top
                // -50 gives -50.
                return new int[]{0, overTop == 0 ? Math.min(top, overBottom) : overTop};
            }
        }
        return super.t(view, rect);
    }

    /**
     * Each mode builds its own scroller, sets its a field to position and starts it through w0.
     * Mode 2 uses TopSmoothScroller, 3 uses ok, 1 uses BottomSmoothScroller, 0 uses CanvasSurface,
     * and 4 or any other value uses NearestSmoothScroller.
     */
    @Override
    public final void v0(RecyclerView recyclerView, RecyclerView.State state, int position) {
        switch (mode) {
            case 2: {
                TopSmoothScroller gasProgress = new TopSmoothScroller(this, recyclerView.getContext());
                gasProgress.a = position;
                w0(gasProgress);
                return;
            }
            case 3: {
                ok gasBalanceView = new ok(this, recyclerView.getContext());
                gasBalanceView.a = position;
                w0(gasBalanceView);
                return;
            }
            case 1: {
                BottomSmoothScroller gasTextView = new BottomSmoothScroller(this, recyclerView.getContext());
                gasTextView.a = position;
                w0(gasTextView);
                return;
            }
            case 0: {
                CanvasSurface canvasSurface = new CanvasSurface(this, recyclerView.getContext());
                canvasSurface.a = position;
                w0(canvasSurface);
                return;
            }
            default: {
                NearestSmoothScroller shimmerRowView = new NearestSmoothScroller(this, recyclerView.getContext());
                shimmerRowView.a = position;
                w0(shimmerRowView);
            }
        }
    }

    @Override

    public void z0(RecyclerView.State state, int[] extraSpace) {
        switch (mode) {
            case 3: {
                super.z0(state, extraSpace);
                // super fills extraSpace first, and max can only raise extraSpace[1], so the
                // result is never below the height of owner's W and never below what super set.
                extraSpace[1] = Math.max(extraSpace[1], ((sk) owner).W.getHeight());
                return;
            }
            default:
                super.z0(state, extraSpace);
        }
    }
}
