package org.telegram.ui.Components;

/** Holds the view-type constant that TouchHandler touches to load the class. */
public class cg0 {
    public static int f0 = 0;
}
