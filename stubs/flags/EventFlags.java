// Stands in for the player listener set's flag set: the events raised since the last delivery.
package flags;

import android.util.SparseBooleanArray;

public final class EventFlags {
    public final SparseBooleanArray flags;

    public EventFlags(SparseBooleanArray flags) {
        this.flags = flags;
    }

}
