package org.telegram.messenger;

/** A traced event: its owner (e), name, start time (b, -1 until started) and depth (d). */
public class TraceSection {
    public final app.ui2.TraceLog e;
    public final String name;
    public long b = -1;
    public int d;

    public TraceSection(app.ui2.TraceLog owner, String name) {
        e = owner;
        this.name = name;
    }
}
