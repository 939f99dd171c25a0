package org.telegram.ui.ActionBar;

/** A chat theme choice; a marks the entry that means "no theme". */
public class ChatThemeItem {
    public boolean a;
}
