package org.telegram.ui.ActionBar;

/** Receives the id of the tapped action bar item; -1 is the back button. */
public abstract class MenuItemClickListener {
    public abstract void onItemClick(int id);
}
