package org.telegram.messenger;

/** A download queue with its image loader (b). */
public class lb {
    public final bc_2 b = new bc_2();
}
