// Stand-in for androidx RecyclerView: creates, binds and lays out its adapter's items through its layout manager, and scrolls them.
package androidx.recyclerview.widget;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    // Child access as the callers name it.
    public final RecyclerView e = this;
    public final Recycler b = new Recycler();
    public LayoutManager y;
    public final State F0 = new State();
    public boolean I0;
    public boolean J0;
    Adapter adapter;
    ItemAnimator itemAnimator = new DefaultItemAnimator();
    final ArrayList<OnScrollListener> scrollListeners = new ArrayList<>();
    int scrollState;
    final OverScroller scroller;
    ValueAnimator smoothScroll;
    VelocityTracker velocity;
    float lastX;
    float lastY;
    final int touchSlop;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public static int R(View child) {
        ViewHolder holder = U(child);
        return holder == null ? -1 : holder.getAdapterPosition();
    }

    public static ViewHolder U(View child) {
        return child == null ? null : (ViewHolder) child.getTag(ViewHolder.TAG);
    }

    public ViewHolder T(View child) {
        if (child.getParent() != this) {
            throw new IllegalArgumentException("View " + child + " is not a direct child of " + this);
        }
        return U(child);
    }

    public View F(View view) {
        Object parent = view.getParent();
        while (parent instanceof View && parent != this) {
            view = (View) parent;
            parent = view.getParent();
        }
        return parent == this ? view : null;
    }

    public ViewHolder K(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = U(getChildAt(i));
            if (holder != null && !holder.isRemoved() && holder.position == position) {
                return holder;
            }
        }
        return null;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.owners.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.owners.add(this);
        }
        removeAllViews();
        b.pool.clear();
        b.cachedViews.clear();
        dataChanged();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        if (y != null) {
            y.rv = null;
        }
        y = layout;
        if (layout != null) {
            layout.rv = this;
        }
        removeAllViews();
        requestLayout();
    }

    public LayoutManager getLayoutManager() {
        return y;
    }

    public void setItemAnimator(ItemAnimator animator) {
        itemAnimator = animator;
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        // This also drops the listeners added through addOnScrollListener, whereas the library's
        // setOnScrollListener replaces only the one listener it set before and keeps the added
        // ones.
        scrollListeners.clear();
        if (listener != null) {
            scrollListeners.add(listener);
        }
    }

    /**
     * These three return View's defaults, based on the view's own height and scroll position,
     * unlike the library, which asks the layout manager for values based on the items.
     */
    @Override
    public int computeVerticalScrollRange() {
        return super.computeVerticalScrollRange();
    }

    @Override
    public int computeVerticalScrollExtent() {
        return super.computeVerticalScrollExtent();
    }

    @Override
    public int computeVerticalScrollOffset() {
        return super.computeVerticalScrollOffset();
    }

    public int getScrollState() {
        return scrollState;
    }

    void dataChanged() {
        F0.changed = true;
        J0 = true;
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = U(getChildAt(i));
            if (holder != null) {
                holder.addFlags(ViewHolder.FLAG_UPDATE);
            }
        }
        requestLayout();
    }

    void setScrollState(int state) {
        if (state != scrollState) {
            scrollState = state;
            for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                listener.a(this, state);
            }
        }
    }

    public void scrollToPosition(int position) {
        stopScroll();
        if (y != null) {
            // No further than needed: a row shown whole, or one that comes into the free space
            // after the last row, leaves the list where it is.
            ViewHolder shown = K(position);
            if (shown != null && shown.a.getTop() >= 0 && shown.a.getBottom() <= getHeight()
                    || position == y.lastLaid + 1 && y.lastEnd < y.space()) {
                return;
            }
            y.scrollToPosition(position, 0);
        }
    }

    public void stopScroll() {
        if (smoothScroll != null) {
            smoothScroll.cancel();
            smoothScroll = null;
        }
        scroller.forceFinished(true);
        setScrollState(0);
    }

    public void smoothScrollBy(int dx, int dy, Interpolator interpolator) {
        stopScroll();
        if (dx == 0 && dy == 0 || y == null) {
            return;
        }
        int[] done = new int[2];
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(Math.min(500, 200 + Math.max(Math.abs(dx), Math.abs(dy)) / 4));
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(a -> {
            float f = (float) a.getAnimatedValue();
            int tx = Math.round(dx * f);
            int ty = Math.round(dy * f);
            scrollByInternal(tx - done[0], ty - done[1]);
            done[0] = tx;
            done[1] = ty;
            if (f >= 1f && smoothScroll == a) {
                smoothScroll = null;
                setScrollState(0);
            }
        });
        smoothScroll = animator;
        setScrollState(2);
        animator.start();
    }

    int scrollByInternal(int dx, int dy) {
        if (y == null || adapter == null) {
            return 0;
        }
        int delta = y.horizontal() ? dx : dy;
        int consumed = y.scrollBy(delta);
        if (consumed != 0) {
            int cx = y.horizontal() ? consumed : 0;
            int cy = y.horizontal() ? 0 : consumed;
            onScrollChanged(getScrollX(), getScrollY(), getScrollX(), getScrollY());
            for (OnScrollListener listener : new ArrayList<>(scrollListeners)) {
                listener.b(this, cx, cy);
            }
            invalidate();
        }
        return consumed;
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollByInternal(x, y);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return y != null && !y.horizontal() && y.canScroll(direction);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return y != null && y.horizontal() && y.canScroll(direction);
    }

    @Override
    public boolean requestChildRectangleOnScreen(View child, Rect rect, boolean immediate) {
        if (y == null) {
            return false;
        }
        int[] amount = y.t(child, rect);
        if (amount[0] == 0 && amount[1] == 0) {
            return false;
        }
        if (immediate) {
            scrollByInternal(amount[0], amount[1]);
        } else {
            smoothScrollBy(amount[0], amount[1], null);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int width = MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED
                ? getSuggestedMinimumWidth() : MeasureSpec.getSize(widthSpec);
        int height = MeasureSpec.getSize(heightSpec);
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY && y != null && adapter != null && !y.horizontal()) {
            int content = y.contentHeight(width) + getPaddingTop() + getPaddingBottom();
            height = MeasureSpec.getMode(heightSpec) == MeasureSpec.AT_MOST ? Math.min(height, content) : content;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (y != null) {
            y.n = getHeight();
            y.layoutChildren();
            // Free space left under the last row (a scroll to a row near the end) is closed by
            // pulling the rows above into view, as the real list does.
            if (adapter != null && y.lastLaid == adapter.b() - 1 && y.lastEnd < y.space() && (y.anchor > 0 || y.anchorOffset < 0)) {
                y.scrollBy(0);
            }
        }
        F0.changed = false;
        I0 = false;
        J0 = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
            if (scrollState == 2) {
                stopScroll();
                setScrollState(1);
                return true;
            }
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && y != null) {
            float d = y.horizontal() ? event.getX() - lastX : event.getY() - lastY;
            if (Math.abs(d) > touchSlop && y.canScroll(d > 0 ? -1 : 1)) {
                lastX = event.getX();
                lastY = event.getY();
                setScrollState(1);
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (y == null) {
            return false;
        }
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                stopScroll();
                return true;
            case MotionEvent.ACTION_MOVE: {
                int dx = Math.round(lastX - event.getX());
                int dy = Math.round(lastY - event.getY());
                if (scrollState != 1 && Math.abs(y.horizontal() ? dx : dy) > touchSlop) {
                    setScrollState(1);
                }
                if (scrollState == 1) {
                    lastX = event.getX();
                    lastY = event.getY();
                    scrollByInternal(dx, dy);
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                velocity.computeCurrentVelocity(1000);
                int v = Math.round(-(y.horizontal() ? velocity.getXVelocity() : velocity.getYVelocity()));
                velocity.recycle();
                velocity = null;
                if (scrollState == 1 && Math.abs(v) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
                    scroller.fling(0, 0, 0, v, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                    lastY = 0;
                    setScrollState(2);
                    postInvalidateOnAnimation();
                } else {
                    setScrollState(0);
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                velocity.recycle();
                velocity = null;
                setScrollState(0);
                return true;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scrollState == 2 && smoothScroll == null) {
            if (scroller.computeScrollOffset()) {
                int now = scroller.getCurrY();
                int d = now - (int) lastY;
                lastY = now;
                if (d != 0 && scrollByInternal(d, d) == 0) {
                    scroller.forceFinished(true);
                }
                postInvalidateOnAnimation();
            } else {
                setScrollState(0);
            }
        }
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new LayoutParams((MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class ViewHolder {
        static final int TAG = 0x7e7f0001;
        static final int FLAG_UPDATE = 2;
        static final int FLAG_REMOVED = 8;
        static final int FLAG_FULL_UPDATE = 1024;
        public final View a;
        public int f;
        public int position = -1;
        public int flags;
        public List<Object> payloads;
        public List<Object> unmodifiablePayloads;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            a = itemView;
            itemView.setTag(TAG, this);
        }

        public int getAdapterPosition() {
            // Adapter and layout position are one field in this stub; the library works the
            // adapter position out from the layout position and any pending adapter updates.
            return isRemoved() ? -1 : position;
        }

        public void addFlags(int flag) {
            flags |= flag;
        }

        public boolean isRemoved() {
            return (flags & FLAG_REMOVED) != 0;
        }

        public void offsetPosition(int offset, boolean applyToPreLayout) {
            // applyToPreLayout is ignored here; the library also shifts the holder's pre-layout
            // position when it is true.
            position += offset;
        }

        List<Object> takePayloads() {
            List<Object> list = (flags & FLAG_FULL_UPDATE) != 0 || payloads == null
                    ? Collections.emptyList() : new ArrayList<>(payloads);
            payloads = null;
            unmodifiablePayloads = null;
            flags = 0;
            return list;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final ArrayList<RecyclerView> owners = new ArrayList<>();

        public abstract int b();

        public int d(int position) {
            return 0;
        }

        public abstract VH x(ViewGroup parent, int viewType);

        public abstract void t(VH holder, int position);

        public void v(VH holder, int position, List payloads) {
            t(holder, position);
        }

        public void f() {
            for (RecyclerView rv : new ArrayList<>(owners)) {
                rv.dataChanged();
            }
        }

        /** notifyItemChanged(position, payload): the item shown at position is bound again. */
        public void h(int position, Object payload) {
            // This stub drops the payload, so the rebind gets an empty payload list, and it marks
            // only attached holders, so a cached holder for the position keeps its old binding.
            // The library passes the payload on to the adapter's bind and also marks cached
            // holders.
            for (RecyclerView rv : new ArrayList<>(owners)) {
                ViewHolder holder = rv.K(position);
                if (holder != null) {
                    holder.addFlags(ViewHolder.FLAG_UPDATE);
                    rv.requestLayout();
                }
            }
        }
    }

    public static class LayoutParams extends MarginLayoutParams {
        public boolean invalidated;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public static class State {
        public boolean changed;
    }

    public abstract static class OnScrollListener {
        public void a(RecyclerView recyclerView, int newState) {
        }

        public void b(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** Keeps holders for reuse: the scrap of a layout pass, cachedViews by position, the pool by view type. */
    public final class Recycler {
        public final ArrayList<ViewHolder> cachedViews = new ArrayList<>();
        final ArrayList<ViewHolder> scrap = new ArrayList<>();
        final HashMap<Integer, ArrayList<ViewHolder>> pool = new HashMap<>();

        public void removeCachedViewAt(int index) {
            recycle(cachedViews.remove(index));
        }

        void recycle(ViewHolder holder) {
            holder.position = -1;
            holder.flags = ViewHolder.FLAG_UPDATE;
            ArrayList<ViewHolder> list = pool.get(holder.f);
            if (list == null) {
                pool.put(holder.f, list = new ArrayList<>());
            }
            if (list.size() < 5) {
                list.add(holder);
            }
        }

        void keep(ViewHolder holder) {
            cachedViews.add(holder);
            if (cachedViews.size() > 2) {
                recycle(cachedViews.remove(0));
            }
        }

        ViewHolder take(ArrayList<ViewHolder> list, int position, int type) {
            for (int i = 0; list != null && i < list.size(); i++) {
                ViewHolder holder = list.get(i);
                if ((position < 0 || holder.position == position) && holder.f == type) {
                    return list.remove(i);
                }
            }
            return null;
        }

        ViewHolder obtain(int position) {
            int type = adapter.d(position);
            ViewHolder holder = take(scrap, position, type);
            if (holder == null) {
                holder = take(cachedViews, position, type);
            }
            if (holder == null) {
                holder = take(pool.get(type), -1, type);
            }
            if (holder == null) {
                holder = adapter.x(RecyclerView.this, type);
                holder.f = type;
                holder.flags = ViewHolder.FLAG_UPDATE;
            }
            if (holder.position != position || (holder.flags & ViewHolder.FLAG_UPDATE) != 0) {
                holder.position = position;
                adapter.v(holder, position, holder.takePayloads());
            }
            ViewGroup.LayoutParams lp = holder.a.getLayoutParams();
            if (!(lp instanceof LayoutParams)) {
                holder.a.setLayoutParams(lp == null ? generateDefaultLayoutParams() : generateLayoutParams(lp));
            }
            return holder;
        }
    }

    public abstract static class LayoutManager {
        RecyclerView rv;
        // The list's height, set at each layout.
        public int n;
        int anchor;
        int anchorOffset;
        int lastLaid = -1;
        int lastEnd;
        int firstStart;

        /**
         * No item decorations exist in this stub, so these return the child's own edges; the
         * library adds the decoration insets to them.
         */
        public static int getDecoratedTop(View child) {
            return child.getTop();
        }

        public static int getDecoratedBottom(View child) {
            return child.getBottom();
        }

        public int C() {
            return rv == null ? 0 : rv.getPaddingBottom();
        }

        public int getPaddingTop() {
            return rv == null ? 0 : rv.getPaddingTop();
        }

        public int getItemCount() {
            return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().b();
        }

        public View getChildAt(int index) {
            return rv == null ? null : rv.getChildAt(index);
        }

        boolean horizontal() {
            return false;
        }

        /** Row start for a position and the positions in its row. */
        int rowStart(int position) {
            return position;
        }

        int rowEnd(int position, int count) {
            return position + 1;
        }

        int spanWidth(int position, int width) {
            return width;
        }

        public View m(int position) {
            ViewHolder holder = rv == null ? null : rv.K(position);
            return holder == null ? null : holder.a;
        }

        public void w0(SmoothScroller scroller) {
            if (rv == null) {
                return;
            }
            View target = m(scroller.a);
            // A target that is not laid out is jumped to without animation here; the library keeps
            // scrolling smoothly toward it until it appears.
            if (target == null) {
                scrollToPosition(scroller.a, 0);
                return;
            }
            int start = horizontal() ? target.getLeft() - rv.getPaddingLeft() : target.getTop() - rv.getPaddingTop();
            int end = horizontal() ? target.getRight() - (rv.getWidth() - rv.getPaddingRight())
                    : target.getBottom() - (rv.getHeight() - rv.getPaddingBottom());
            int snap = scroller.p();
            int d = snap < 0 ? start : snap > 0 ? end : start < 0 ? start : Math.max(0, Math.min(start, end));
            rv.smoothScrollBy(horizontal() ? d : 0, horizontal() ? 0 : d, null);
        }

        public void v0(RecyclerView recyclerView, State state, int position) {
            LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext());
            scroller.a = position;
            w0(scroller);
        }

        public int[] t(View child, Rect rect) {
            int top = child.getTop() + rect.top - child.getScrollY() - rv.getPaddingTop();
            int bottom = top + rect.height() - (rv.getHeight() - rv.getPaddingTop() - rv.getPaddingBottom());
            int left = child.getLeft() + rect.left - child.getScrollX() - rv.getPaddingLeft();
            int right = left + rect.width() - (rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight());
            int dy = Math.min(0, top) != 0 ? top : Math.max(0, bottom) != 0 ? Math.min(top, bottom) : 0;
            int dx = Math.min(0, left) != 0 ? left : Math.max(0, right) != 0 ? Math.min(left, right) : 0;
            return horizontal() ? new int[]{dx, 0} : new int[]{0, dy};
        }

        public void z0(State state, int[] extraSpace) {
            // This is always zero here, whereas the library's LinearLayoutManager gives a screen's
            // worth of extra space while smooth scrolling to a target.
            extraSpace[0] = 0;
            extraSpace[1] = 0;
        }

        public void onItemsAdded(RecyclerView recyclerView, int positionStart, int itemCount) {
        }

        public void onItemsRemoved(RecyclerView recyclerView, int positionStart, int itemCount) {
        }

        public void onItemsUpdated(RecyclerView recyclerView, int positionStart, int itemCount, Object payload) {
        }

        public void onItemsMoved(RecyclerView recyclerView, int from, int to) {
        }

        void scrollToPosition(int position, int offset) {
            anchor = Math.max(0, position);
            anchorOffset = offset;
            if (rv != null) {
                rv.requestLayout();
            }
        }

        int space() {
            return horizontal() ? rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight()
                    : rv.getHeight() - rv.getPaddingTop() - rv.getPaddingBottom();
        }

        int cross() {
            return horizontal() ? rv.getHeight() - rv.getPaddingTop() - rv.getPaddingBottom()
                    : rv.getWidth() - rv.getPaddingLeft() - rv.getPaddingRight();
        }

        void measure(View child, int crossSize) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int fixed = MeasureSpec.makeMeasureSpec(crossSize, MeasureSpec.EXACTLY);
            if (horizontal()) {
                child.measure(getChildMeasureSpec(free, lp.leftMargin + lp.rightMargin, lp.width),
                        getChildMeasureSpec(fixed, lp.topMargin + lp.bottomMargin, lp.height));
            } else {
                child.measure(getChildMeasureSpec(fixed, lp.leftMargin + lp.rightMargin, lp.width),
                        getChildMeasureSpec(free, lp.topMargin + lp.bottomMargin, lp.height));
            }
        }

        int size(View child) {
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            return horizontal() ? child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin
                    : child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }

        /** Size of the row that starts at a position, binding its items to measure them. */
        int rowSize(int start, int count) {
            int max = 0;
            for (int p = start; p < rowEnd(start, count); p++) {
                ViewHolder holder = rv.K(p);
                if (holder == null || (holder.flags & ViewHolder.FLAG_UPDATE) != 0) {
                    holder = rv.b.obtain(p);
                    measure(holder.a, spanWidth(p, cross()));
                    rv.b.keep(holder);
                }
                max = Math.max(max, size(holder.a));
            }
            return max;
        }

        int contentHeight(int width) {
            int total = 0;
            int count = rv.adapter.b();
            for (int p = 0; p < count; p = rowEnd(p, count)) {
                int max = 0;
                for (int q = p; q < rowEnd(p, count); q++) {
                    // A row on screen is measured in place: binding its item to a second holder
                    // would take a shared content view away from the row that shows it.
                    ViewHolder shown = rv.K(q);
                    ViewHolder holder = shown != null && (shown.flags & ViewHolder.FLAG_UPDATE) == 0 ? shown : rv.b.obtain(q);
                    measure(holder.a, spanWidth(q, width - rv.getPaddingLeft() - rv.getPaddingRight()));
                    max = Math.max(max, size(holder.a));
                    if (holder != shown) {
                        rv.b.keep(holder);
                    }
                }
                total += max;
            }
            return total;
        }

        boolean canScroll(int direction) {
            if (rv == null || rv.getChildCount() == 0) {
                return false;
            }
            if (direction < 0) {
                return anchor > 0 || firstStart < 0;
            }
            return lastLaid < rv.adapter.b() - 1 || lastEnd > space();
        }

        int scrollBy(int delta) {
            if (rv.getChildCount() == 0) {
                return 0;
            }
            int count = rv.adapter.b();
            anchorOffset -= delta;
            while (anchorOffset > 0 && anchor > 0) {
                anchor = rowStart(anchor - 1);
                anchorOffset -= rowSize(anchor, count);
            }
            int lost = 0;
            if (anchor == 0 && anchorOffset > 0) {
                lost = anchorOffset;
                anchorOffset = 0;
            }
            while (anchor < count) {
                int size = rowSize(anchor, count);
                if (anchorOffset + size > 0 || rowEnd(anchor, count) >= count) {
                    break;
                }
                anchorOffset += size;
                anchor = rowEnd(anchor, count);
            }
            layoutChildren();
            if (lastLaid == count - 1 && lastEnd < space() && (anchor > 0 || anchorOffset < 0)) {
                int back = Math.min(space() - lastEnd, anchor > 0 ? Integer.MAX_VALUE : -anchorOffset);
                lost -= back;
                anchorOffset += back;
                while (anchorOffset > 0 && anchor > 0) {
                    anchor = rowStart(anchor - 1);
                    anchorOffset -= rowSize(anchor, count);
                }
                if (anchor == 0 && anchorOffset > 0) {
                    lost += anchorOffset;
                    anchorOffset = 0;
                }
                layoutChildren();
            }
            return delta + lost;
        }

        void layoutChildren() {
            RecyclerView rv = this.rv;
            Adapter adapter = rv.adapter;
            int count = adapter == null ? 0 : adapter.b();
            ArrayList<ViewHolder> previous = new ArrayList<>();
            ArrayList<View> others = new ArrayList<>();
            for (int i = 0; i < rv.getChildCount(); i++) {
                ViewHolder holder = U(rv.getChildAt(i));
                if (holder == null) {
                    others.add(rv.getChildAt(i));
                } else {
                    previous.add(holder);
                }
            }
            ArrayList<ViewHolder> changed = new ArrayList<>();
            for (ViewHolder holder : previous) {
                if ((holder.flags & ViewHolder.FLAG_UPDATE) != 0) {
                    changed.add(holder);
                }
            }
            rv.detachAllViewsFromParent();
            rv.b.scrap.addAll(previous);
            for (View other : others) {
                rv.attachViewToParent(other, -1, other.getLayoutParams());
            }
            if (count == 0) {
                anchorOffset = 0;
                lastLaid = -1;
            }
            anchor = count == 0 ? 0 : rowStart(Math.min(anchor, count - 1));
            int[] extra = new int[2];
            z0(rv.F0, extra);
            int pos = anchor;
            int at = anchorOffset;
            firstStart = at;
            int limit = space() + extra[1];
            boolean moved = false;
            ArrayList<ViewHolder> added = new ArrayList<>();
            while (pos < count && at < limit) {
                int end = rowEnd(pos, count);
                int max = 0;
                int crossAt = 0;
                for (int p = pos; p < end; p++) {
                    ViewHolder holder = rv.b.obtain(p);
                    View child = holder.a;
                    int w = spanWidth(p, cross());
                    measure(child, w);
                    LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    lp.invalidated = false;
                    if (previous.contains(holder)) {
                        rv.attachViewToParent(child, -1, lp);
                        moved = true;
                    } else {
                        rv.addViewInLayout(child, -1, lp, true);
                        added.add(holder);
                    }
                    int l = (horizontal() ? at : crossAt) + lp.leftMargin + rv.getPaddingLeft();
                    int t = (horizontal() ? crossAt : at) + lp.topMargin + rv.getPaddingTop();
                    child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
                    max = Math.max(max, size(child));
                    crossAt += w;
                }
                at += max;
                lastLaid = end - 1;
                pos = end;
            }
            lastEnd = at;
            boolean removed = !rv.b.scrap.isEmpty();
            changed.removeAll(rv.b.scrap);
            for (ViewHolder holder : rv.b.scrap) {
                rv.removeDetachedView(holder.a, false);
                rv.b.keep(holder);
            }
            rv.b.scrap.clear();
            if (rv.itemAnimator != null && (rv.J0 || rv.I0)) {
                rv.itemAnimator.dispatch(added, changed, moved, removed);
            }
            rv.invalidate();
        }
    }

    public abstract static class SmoothScroller {
        // The adapter position to scroll to.
        public int a = -1;

        public int p() {
            return 0;
        }
    }

    public abstract static class ItemAnimator {
        public long addDuration = 120;
        public long removeDuration = 120;
        public long moveDuration = 250;
        public long changeDuration = 250;
        public TimeInterpolator interpolator;

        void dispatch(List<ViewHolder> added, List<ViewHolder> changed, boolean moved, boolean removed) {
        }
    }
}
