package app.pager;

import android.content.Context;

import org.telegram.ui.Components.SlidingViewPager;

/**
 * A horizontally sliding pager of pages without theme of its own (the pages come from the adapter
 * set with setAdapter). Subclasses filter which touches reach it.
 */
public class PagerLayout extends SlidingViewPager {
    public PagerLayout(Context context) {
        super(context, null);
    }
}
