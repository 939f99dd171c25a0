package org.telegram.messenger;

/** Limits of the AI compose prompt. */
public class i0_2 {
    /** Longest prompt in characters. */
    public int c = 1024;
}
