package org.telegram.ui.ActionBar;

/** An entry of the theme list: its id, whether it ships with the app and whether it is pinned first. */
public class ThemeDescriptionItem {
    public int id;
    public boolean builtIn;
    public boolean special;
}
