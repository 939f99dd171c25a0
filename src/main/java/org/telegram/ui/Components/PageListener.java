package org.telegram.ui.Components;

/** Hears a SlidingViewPager move: progress toward targetPage from currentPage. */
public interface PageListener {
    void onPageScrolled(float progress, int targetPage, int currentPage);

    default void onPageSelected(int page) {
    }
}
