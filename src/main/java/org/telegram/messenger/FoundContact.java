package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

/** A contact found by search: first (i) and last (j) name, phones (e), emails (g) and the user (m). */
public class FoundContact {
    public String i, j;
    public final java.util.ArrayList<String> e = new java.util.ArrayList<>(), g = new java.util.ArrayList<>();
    public TLRPC.User m;
}
