package org.telegram.ui.Components;

/** One entry of a qo list with its state (c: 1 on, 0 off). */
public class ro {
    public int c;
}
