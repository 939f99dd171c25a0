package org.telegram.ui.Components;

/** The shared instance that TouchHandler touches to load the class. */
public class rt {
    public static final rt c2 = new rt();
}
