package org.telegram.messenger;

/** A folder of a list with its id (a). */
public class mi_2 {
    public int a;
}
