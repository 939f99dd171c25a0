/*
 * Handles action bar item clicks for LinkedCommunitiesFragment. Id -1, the back button, finishes
 * the fragment; every other id is ignored.
 */
package app.menu;

import app.community.LinkedCommunitiesFragment;
import org.telegram.ui.ActionBar.MenuItemClickListener;

/** Action bar items of a screen; kind 3: back closes LinkedCommunitiesFragment. */
public final class MenuClickHandler extends MenuItemClickListener {
    public final LinkedCommunitiesFragment fragment;
    public final int kind;

    public MenuClickHandler(LinkedCommunitiesFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onItemClick(int id) {
        if (id == -1) {
            fragment.finishFragment();
        }
    }
}
