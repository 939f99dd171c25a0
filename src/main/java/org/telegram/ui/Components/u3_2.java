package org.telegram.ui.Components;

/** A column of a table whose menu is open: its title and the last action applied. */
public class u3_2 {
    public CharSequence title;
    public int lastAction;
}
