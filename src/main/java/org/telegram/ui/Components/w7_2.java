package org.telegram.ui.Components;

/** The shared instance that TouchHandler touches to load the class. */
public class w7_2 {
    public static final w7_2 d3 = new w7_2();
}
