package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.UserConfigStore;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;

/** A sheet with several list pages; it keeps how far each page's content is scrolled from the top. */
public class SectionPanel extends BottomSheet {
    public final int[] scrollOffsets;
    public int backgroundPaddingTop;
    public View actionView;

    public SectionPanel(Context context, int pageCount, ThemeResourcesProvider resourcesProvider) {
        super(UserConfigStore.selectedAccount, context, resourcesProvider, false);
        scrollOffsets = new int[pageCount];
    }

    /** Records the top of the page's first row and moves the action view with the content. */
    public void onPageScrolled(ListPanel page, int dy) {
        View first = page.listView.getChildCount() > 0 ? page.listView.getChildAt(0) : null;
        int top = first != null ? Math.max(0, first.getTop()) : 0;
        if (page.index >= 0 && page.index < scrollOffsets.length) {
            scrollOffsets[page.index] = top + backgroundPaddingTop;
        }
        if (actionView != null) {
            actionView.setTranslationY(-Math.min(top, actionView.getHeight()));
        }
        containerView.invalidate();
    }
}
