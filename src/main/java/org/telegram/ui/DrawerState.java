package org.telegram.ui;

/** How far a side panel is open (0 closed, 1 open). */
public class DrawerState {
}
