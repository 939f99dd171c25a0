/*
 * A community's chats screen: a back button that closes it and a sliding pager whose pages come
 * from PageAdapter.
 */
package org.telegram.ui;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import app.community.PageAdapter;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.MenuItemClickListener;
import org.telegram.ui.Components.SlidingViewPager;

/** The chats of a community in four pages (all, channels, groups, bots); e holds the built pages. */
public class CommunityChatsFragment extends BaseFragment {
    /**
     * Starts empty; nothing in this class adds to it.
     */
    public final ArrayList<CommunityChatsPage> e = new ArrayList<>();

    @Override
    public View createView(Context context) {
        actionBar.setBackButtonImage(ru.koddela.telegram.demo.R.drawable.ic_ab_back);
        actionBar.setActionBarMenuOnItemClick(new MenuItemClickListener() {
            @Override
            public void onItemClick(int id) {
                // Only item id -1 is handled; it closes the screen.
                if (id == -1) {
                    finishFragment();
                }
            }
        });
        SlidingViewPager pager = new SlidingViewPager(context, getResourceProvider());
        // The adapter receives this fragment, so its pages can reach the fragment.
        pager.setAdapter(new PageAdapter(this, 1));
        fragmentView = pager;
        return pager;
    }
}
