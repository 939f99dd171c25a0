package org.telegram.ui.Components;

/** Holds the view-type constant that TouchHandler touches to load the class. */
public class sj {
    public static int r0 = 0;
}
