package org.telegram.messenger;

/** An emoji found for a keyword: the emoji (a). */
public class mi_2 {
    public String a;
}
