package org.telegram.ui.Components;

/** Holds the view-type constant that TouchHandler touches to load the class. */
public class zv0 {
    public static int B2 = 0;
}
