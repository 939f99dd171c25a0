// Stands in for the player's flag set as analytics read it: the flags and the n-th set flag.
package media;

import android.util.SparseBooleanArray;

public final class FlagSet {
    public final SparseBooleanArray flags;

    public FlagSet(SparseBooleanArray flags) {
        this.flags = flags;
    }

    public int flagAt(int index) {
        return flags.keyAt(index);
    }
}
