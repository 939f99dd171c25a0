package org.telegram.ui.Components;

/** Holds the view-type constant that TouchHandler touches to load the class. */
public class cm0 {
    public static int l1 = 0;
}
