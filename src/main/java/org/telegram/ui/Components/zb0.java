package org.telegram.ui.Components;

/** Holds the state set that TouchHandler touches to load the class. */
public class zb0 {
    public static int[] t0 = {android.R.attr.state_pressed};
}
