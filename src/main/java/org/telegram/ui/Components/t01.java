package org.telegram.ui.Components;

/** Holds the view-type constant that TouchHandler touches to load the class. */
public class t01 {
    public static int x0 = 0;
}
