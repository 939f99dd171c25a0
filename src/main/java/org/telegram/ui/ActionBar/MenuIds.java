package org.telegram.ui.ActionBar;

import java.util.ArrayList;
import java.util.List;

/** Ids of the menu items kept at the end of a menu. */
public class MenuIds {
    public static final List<Integer> ids = new ArrayList<>();
}
