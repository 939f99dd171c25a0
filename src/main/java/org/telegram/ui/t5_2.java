package org.telegram.ui;

/** Counts balance screens opened in this run (f). */
public class t5_2 {
    public static int f;
}
