package org.telegram.messenger;

/** A point event of a trace: its owner and name, at the time it was made. */
public class TraceMarker {
    public final app.ui2.TraceLog owner;
    public final String name;

    public TraceMarker(app.ui2.TraceLog owner, String name) {
        this.owner = owner;
        this.name = name;
    }
}
