package org.telegram.ui.Components;

/** A column of a table whose menu is open: its title and the last action applied. */
public class TableColumn {
    public CharSequence title;
    public int lastAction;
}
