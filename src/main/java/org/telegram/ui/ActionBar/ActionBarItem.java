package org.telegram.ui.ActionBar;

/** An item whose entries an ActionBarView shows. */
public class ActionBarItem {
}
