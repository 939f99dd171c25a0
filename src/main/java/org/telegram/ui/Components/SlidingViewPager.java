/*
 * Keeps at most two page views attached: slot 0 holds the shown page and slot 1 the neighbour
 * sliding in, both placed by horizontal translation. A drag (onInterceptTouchEvent, then
 * onTouchEvent) or scrollToPosition sets targetPage and fills slot 1. settleTo then animates both
 * slots, and at its end either promotes slot 1 to slot 0 and moves currentPage, or drops slot 1.
 * Views leaving a slot go to a per-view-type cache, which fillPage draws from before asking the
 * adapter. The tab strip and both listeners are told of each step.
 */
package org.telegram.ui.Components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import app.dispatch.AnimationUpdater;

import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** Shows one page of its adapter at a time; a sideways drag slides the neighbour in. */
public class SlidingViewPager extends FrameLayout {
    public final ThemeResourcesProvider resourcesProvider;
    /**
     * Index 0 is the shown page, index 1 the incoming page or null; pageTypes records the view
     * type each slot was filled with.
     */
    public final View[] pages = new View[2];
    private final int[] pageTypes = new int[2];
    private final SparseArray<ArrayList<View>> cache = new SparseArray<>();
    public PagerBaseAdapter adapter;
    public PageListener listener;
    public SlideStateListener slideListener;
    public TabStrip tabsView;
    public int currentPage;
    /**
     * -1 while no slide is in progress; otherwise the page that slot 1 holds.
     */
    public int targetPage = -1;
    public boolean tracking;
    /**
     * 1 when the shown page is in place, falling toward 0 as a drag nears a full width.
     */
    public float progress;
    private boolean allowDisallowIntercept = true;
    private float downX;
    private float downY;
    private boolean dragging;
    private VelocityTracker velocity;
    public ValueAnimator scrollAnimator;

    public SlidingViewPager(Context context, ThemeResourcesProvider resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
    }

    public void setAdapter(PagerBaseAdapter adapter) {
        this.adapter = adapter;
        // Cached views and children belong to the old adapter, so both are dropped before the new
        // adapter fills slot 0.
        cache.clear();
        removeAllViews();
        pages[0] = pages[1] = null;
        // Clamped into the new adapter's range, so a position stored earlier, including one stored
        // by setPosition before any adapter, is moved into range.
        currentPage = Math.max(0, Math.min(currentPage, adapter.getItemCount() - 1));
        fillPage(0, currentPage);
        if (tabsView != null) {
            tabsView.updateTabs();
        }
    }

    public void setPosition(int position) {
        if (adapter == null) {
            currentPage = position;
            return;
        }
        // Stops a running slide first; that slide's end handler then does nothing, so this method
        // alone decides the final pages.
        cancelSettle();
        targetPage = -1;
        currentPage = Math.max(0, Math.min(position, adapter.getItemCount() - 1));
        recycle(1);
        fillPage(0, currentPage);
        // Clears any offset left on slot 0 by a stopped drag or slide.
        transformPage(pages[0], 0);
        if (tabsView != null) {
            tabsView.setPosition(currentPage);
        }
    }

    /** Rebinds the shown page and the tabs; with animated false the page jumps to its place. */
    public void rebuild(boolean animated) {
        if (adapter != null) {
            setPosition(currentPage);
            // The number of pages may have changed.
            if (tabsView != null) {
                tabsView.updateTabs();
            }
        }
    }

    public int getCurrentPosition() {
        return currentPage;
    }

    public View getCurrentView() {
        return pages[0];
    }

    public View[] getViewPages() {
        return pages;
    }

    public void setAllowDisallowInterceptTouch(boolean allow) {
        allowDisallowIntercept = allow;
    }

    public TabStrip createTabsView(int height, boolean fill) {
        tabsView = new TabStrip(getContext(), this, resourcesProvider);
        tabsView.updateTabs();
        return tabsView;
    }

    public float getAvailableTranslationX() {
        // At least 1, so the divisions by it in onTouchEvent and updateState never divide by zero
        // before the view is measured.
        return Math.max(1, getMeasuredWidth());
    }

    /** Places a page; position is its sideways offset in pixels. */
    public void transformPage(View page, float position) {
        if (page != null) {
            page.setTranslationX(position);
        }
    }

    /** Called when a slide ends on a page. */
    public void onPageSettled(View currentView, View previousView, int currentIndex, int previousIndex) {
    }

    /** Called when the pager is enabled or disabled. */
    public void onEnabledChanged(boolean enabled) {
    }

    @Override
    public void setEnabled(boolean enabled) {
        boolean changed = enabled != isEnabled();
        super.setEnabled(enabled);
        if (changed) {
            onEnabledChanged(enabled);
        }
    }

    private void fillPage(int slot, int position) {
        int type = adapter.getItemViewType(position);
        View view = pages[slot];
        // A slot keeps its view when the type matches. Otherwise the old view is recycled and a
        // cached view of the type is taken, and the adapter creates one only when none is free.
        if (view == null || pageTypes[slot] != type) {
            recycle(slot);
            ArrayList<View> free = cache.get(type);
            view = free != null && !free.isEmpty() ? free.remove(free.size() - 1) : adapter.createItemView(type);
            pages[slot] = view;
            pageTypes[slot] = type;
            // recycle removed cached views from this layout, so they are added back; a view still
            // attached to another parent is detached first.
            if (view.getParent() != this) {
                org.telegram.messenger.AndroidUtilities.removeFromParent(view);
                addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        view.setVisibility(VISIBLE);
        // Binding happens on every fill, reused view or not, so the view always shows the given
        // position.
        adapter.bindView(view, position, type);
    }

    private void recycle(int slot) {
        View view = pages[slot];
        if (view == null) {
            return;
        }
        pages[slot] = null;
        removeView(view);
        ArrayList<View> free = cache.get(pageTypes[slot]);
        if (free == null) {
            cache.put(pageTypes[slot], free = new ArrayList<>());
        }
        free.add(view);
    }

    /** Slides to the given page. */
    public void scrollToPosition(int position) {
        // The current page and out-of-range positions are ignored.
        if (adapter == null || position == currentPage || position < 0 || position >= adapter.getItemCount()) {
            return;
        }
        targetPage = position;
        fillPage(1, position);
        float width = getAvailableTranslationX();
        float direction = position > currentPage ? 1 : -1;
        // Example: width 1080, moving from page 2 to page 5. Slot 1 starts at +1080 and slot 0
        // settles to -1080, carrying slot 1 to 0. The jump goes straight to page 5 with no pages
        // in between.
        transformPage(pages[1], width * direction);
        settleTo(-width * direction);
    }

    private void settleTo(float endX) {
        cancelSettle();
        View first = pages[0];
        float start = first != null ? first.getTranslationX() : 0;
        float width = getAvailableTranslationX();
        // Direction comes from targetPage, so slot 1 stays one width beside slot 0, on the side it
        // came from, for the whole animation.
        float direction = targetPage > currentPage ? 1 : -1;
        setSlideState(2, true);
        scrollAnimator = ValueAnimator.ofFloat(start, endX);
        scrollAnimator.setDuration(250);
        scrollAnimator.setInterpolator(BezierInterpolator.DEFAULT);
        scrollAnimator.addUpdateListener(a -> {
            float x = (float) a.getAnimatedValue();
            transformPage(pages[0], x);
            if (pages[1] != null) {
                transformPage(pages[1], x + width * direction);
            }
        });
        scrollAnimator.addUpdateListener(new AnimationUpdater(this, 10));
        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // cancelSettle clears scrollAnimator before cancelling, and a cancelled animator
                // still reports its end, so such an end returns here and does nothing.
                if (scrollAnimator != animation) {
                    return;
                }
                scrollAnimator = null;
                // A nonzero end means the slide completed: the old shown view is cached, slot 1
                // becomes slot 0 and currentPage moves. An end of 0 means a snap back, and the
                // incoming view is cached instead.
                if (endX != 0 && targetPage >= 0) {
                    View previous = pages[0];
                    int previousIndex = currentPage;
                    recycle(0);
                    pages[0] = pages[1];
                    pageTypes[0] = pageTypes[1];
                    pages[1] = null;
                    currentPage = targetPage;
                    transformPage(pages[0], 0);
                    onPageSettled(pages[0], previous, currentPage, previousIndex);
                    if (listener != null) {
                        listener.onPageSelected(currentPage);
                    }
                } else {
                    recycle(1);
                    transformPage(pages[0], 0);
                }
                // Cleared before updateState so the tabs snap exactly to currentPage.
                targetPage = -1;
                updateState(true);
                setSlideState(3, false);
            }
        });
        scrollAnimator.start();
    }

    private void cancelSettle() {
        if (scrollAnimator != null) {
            ValueAnimator animator = scrollAnimator;
            scrollAnimator = null;
            animator.cancel();
        }
    }

    private void setSlideState(int state, boolean sliding) {
        if (slideListener != null) {
            slideListener.onStateChanged(state, sliding);
        }
    }

    /** Moves the tab selector to where the pages are. */
    public void updateState(boolean settled) {
        if (tabsView == null) {
            return;
        }
        // Between pages the tabs follow the drag. Example: currentPage 2, targetPage 3, width 1080
        // and slot 0 at -270 give moved 0.25, so the tabs sit at 2.25.
        if (settled || targetPage < 0 || pages[0] == null) {
            tabsView.setPosition(currentPage);
        } else {
            float moved = Math.abs(pages[0].getTranslationX()) / getAvailableTranslationX();
            tabsView.setPosition(currentPage + (targetPage - currentPage) * moved);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With fewer than two pages there is nothing to slide to, so touches stay with the
        // children.
        if (!isEnabled() || adapter == null || adapter.getItemCount() < 2) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            // A drag starts only past the touch slop and when horizontal motion exceeds 1.5 times
            // the vertical. With slop 24, dx 30 and dy 15 qualify; dx 30 and dy 25 do not.
            if (Math.abs(dx) > slop && Math.abs(dx) > Math.abs(dy) * 1.5f) {
                dragging = true;
                tracking = true;
                // Stops ancestors from intercepting the rest of the gesture, unless
                // setAllowDisallowInterceptTouch turned this off.
                if (allowDisallowIntercept && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                setSlideState(1, true);
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Before a drag, this view claims only DOWN so that it keeps receiving the gesture. Each
        // later event goes through onInterceptTouchEvent, which may start the drag from the stored
        // down point.
        if (!dragging && !onInterceptTouchEvent(ev)) {
            return ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(ev);
        float width = getAvailableTranslationX();
        float dx = ev.getX() - downX;
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // A left drag (dx < 0) aims at the next page, a right drag at the previous one. At
            // either end there is no neighbour, and the pages do not move.
            int want = dx < 0 ? currentPage + 1 : currentPage - 1;
            if (want >= 0 && want < adapter.getItemCount()) {
                // Reversing direction mid-drag changes the target and refills slot 1.
                if (targetPage != want) {
                    targetPage = want;
                    fillPage(1, want);
                }
                transformPage(pages[0], dx);
                transformPage(pages[1], dx + (dx < 0 ? width : -width));
                // Example: dx -270 with width 1080 gives progress 0.75.
                progress = 1f - Math.abs(dx) / width;
                if (listener != null) {
                    listener.onPageScrolled(progress, targetPage, currentPage);
                }
                updateState(false);
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Velocity in pixels per second.
            velocity.computeCurrentVelocity(1000);
            float vx = velocity.getXVelocity();
            velocity.recycle();
            velocity = null;
            dragging = false;
            tracking = false;
            // The slide completes past a third of the width, or on a fling faster than 1500 px/s
            // in the drag's direction. Example: width 1080 and dx -400 complete, since 400 exceeds
            // 360.
            boolean go = targetPage >= 0 && (Math.abs(dx) > width / 3 || Math.abs(vx) > 1500 && Math.signum(vx) == Math.signum(dx));
            // Without a target the drag never moved the pages, so nothing settles.
            if (targetPage >= 0) {
                settleTo(go ? (dx < 0 ? -width : width) : 0);
            }
        }
        return true;
    }
}
