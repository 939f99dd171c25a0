package org.telegram.messenger;

/** A point event of a trace: its owner and name, at the time it was made. */
public class f00 {
    public final app.ui2.TraceLog owner;
    public final String name;

    public f00(app.ui2.TraceLog owner, String name) {
        this.owner = owner;
        this.name = name;
    }
}
