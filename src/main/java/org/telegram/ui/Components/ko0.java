package org.telegram.ui.Components;

/** Holds the view-type constant that TouchHandler touches to load the class. */
public class ko0 {
    public static int e3 = 0;
}
