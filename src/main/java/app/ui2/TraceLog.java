/*
 * Collects timing entries for one traced operation and writes them to the debug log. A log built
 * with the name-only constructor owns an ArrayList of entries and records its start time. addEvent
 * and beginEvent append to that list, stopEvent stamps a section when it ends, and dump prints the
 * total elapsed time followed by each non-null entry. Every static method accepts a null log or
 * section and then does nothing, so callers can leave tracing off by passing null.
 */
package app.ui2;

import java.io.Serializable;
import java.util.ArrayList;

import org.telegram.messenger.TraceMarker;
import org.telegram.messenger.TraceSection;
import org.telegram.messenger.FileLog;

public final class TraceLog {
    /**
     * Current nesting level; stopEvent copies it into a finished section and lowers it.
     */
    public int depth;
    public final String name;
    /**
     * Holds an ArrayList of entries with the name-only constructor and the string passed as
     * function with the four-argument one; the static methods cast it to ArrayList, so they need a
     * log from the first constructor.
     */
    public final Serializable events;
    public final long startTime;

    public TraceLog(String name) {
        this.depth = 0;
        this.events = new ArrayList();
        this.name = name;
        this.startTime = System.currentTimeMillis();
    }

    public TraceLog(int depth, long startTime, String name, String function) {
        this.name = name;
        this.events = function;
        this.depth = depth;
        this.startTime = startTime;
    }

    public static void addEvent(TraceLog thisObj, String event) {
        ArrayList events;
        if (thisObj != null) {
            events = (ArrayList) thisObj.events;
        } else {
            return;
        }
        events.add(new TraceMarker(thisObj, event));
    }

    /**
     * Appends a new section and returns it so the caller can later pass it to stopEvent; for a
     * null log it returns null, which stopEvent accepts.
     */
    public static TraceSection beginEvent(TraceLog thisObj, String event) {
        if (thisObj != null) {
            TraceSection myEvent = new TraceSection(thisObj, event);
            ((ArrayList) thisObj.events).add(myEvent);
            return myEvent;
        }
        return null;
    }

    public static void stopEvent(TraceSection event) {
        if (event != null) {
            // Only while b is negative does the section copy the owner's depth into d and lower
            // that depth by one; the post-decrement gives d the value from before. b is then set
            // to the current time, so a second call leaves the depth alone.
            if (event.b < 0) {
                event.d = event.e.depth--;
            }
            event.b = System.currentTimeMillis();
        }
    }

    public static void dump(TraceLog thisObj) {
        if (thisObj != null) {
            ArrayList events = (ArrayList) thisObj.events;
            // Elapsed milliseconds since the log was constructed, not since its first entry.
            long audit = System.currentTimeMillis() - thisObj.startTime;
            StringBuilder traceDump = new StringBuilder();
            traceDump.append(thisObj.name + " total=" + audit + "ms\n");
            for (int i = 0; i < events.size(); ++i) {
                if (events.get(i) != null) {
                    traceDump.append("#").append(i);
                    // Indent each entry by its nesting depth
                    for (int j = 0; j < ((TraceSection) events.get(i)).d; j++) {
                        traceDump.append(" ");
                    }
                    // Each line is the index, d spaces of indent, then the entry's own toString.
                    traceDump.append(" ").append(events.get(i)).append("\n");
                }
            }
            FileLog.debug(traceDump.toString());
        }
    }

}
