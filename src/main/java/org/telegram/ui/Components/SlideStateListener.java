package org.telegram.ui.Components;

/** Hears a SlidingViewPager's slide state (1 dragging, 2 settling, 3 settled) and whether it slides. */
public interface SlideStateListener {
    void onStateChanged(int state, boolean sliding);
}
