package org.telegram.ui.ActionBar;

/** A chat theme choice; a marks the entry that means "no theme". */
public class t3_2 {
    public boolean a;
}
