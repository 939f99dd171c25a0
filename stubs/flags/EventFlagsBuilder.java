// Stands in for the player listener set's flag set builder.
package flags;

import android.util.SparseBooleanArray;

public final class EventFlagsBuilder {
    public final SparseBooleanArray flags = new SparseBooleanArray();

    public EventFlagsBuilder add(int flag) {
        flags.append(flag, true);
        return this;
    }

    public EventFlags build() {
        return new EventFlags(flags.clone());
    }
}
