package org.telegram.ui.ActionBar;

/** A marker on an ActionBarView, owned by an item. */
public class ActionBarEntry {
    public final ActionBarItem owner;

    public ActionBarEntry(ActionBarItem owner) {
        this.owner = owner;
    }
}
