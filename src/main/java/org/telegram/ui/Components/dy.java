package org.telegram.ui.Components;

/** Holds the view-type constant that TouchHandler touches to load the class. */
public class dy {
    public static int h = 0;
}
