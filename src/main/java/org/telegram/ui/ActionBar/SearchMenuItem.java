/*
 * Action bar menu item that carries the SearchListener for its search field. The setter returns
 * this so the call can be chained when the item is built.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;

/** The menu button that opens the action bar's search field. */
public class SearchMenuItem extends ActionBarMenuItem {
    public SearchListener searchListener;

    public SearchMenuItem(Context context, ActionBarMenu menu, int id, int icon) {
        super(context, menu, id, icon);
    }

    public SearchListener getSearchListener() {
        return searchListener;
    }

    public SearchMenuItem setSearchListener(SearchListener listener) {
        searchListener = listener;
        return this;
    }
}
