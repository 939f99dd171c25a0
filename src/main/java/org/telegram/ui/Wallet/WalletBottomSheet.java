package org.telegram.ui.Wallet;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import app.community.PageAdapter;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.BottomSheet;
import org.telegram.ui.ActionBar.ThemeResourcesProvider;
import org.telegram.ui.Components.SlidingViewPager;

/**
 * Sheet of wallet pages: a pager over a fixed panel; its rounded top follows the free space of
 * the shown page (see BottomSheetContainer).
 */
public final class WalletBottomSheet extends BottomSheet {
    public final SlidingViewPager viewPager;
    public final BottomSheetContainer container;
    /** The pages the pager shows (PageAdapter mode 3), each a WalletPage or any view. */
    public final ArrayList<View> pages = new ArrayList<>();
    public Integer backgroundColor;
    public View floatingHeader;
    public View panelView;
    public int sidePadding;
    public float topOffset;

    public WalletBottomSheet(Context context, ThemeResourcesProvider resourcesProvider) {
        super(1, context, resourcesProvider, false);
        sidePadding = AndroidUtilities.dp(8);
        container = new BottomSheetContainer(this, context);
        viewPager = new SlidingViewPager(context, resourcesProvider);
        viewPager.setAdapter(new PageAdapter(this, 3));
        container.addView(viewPager);
        customView = container;
    }
}
