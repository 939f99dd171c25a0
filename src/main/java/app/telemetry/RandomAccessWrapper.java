package app.telemetry;

import java.util.List;
import java.util.RandomAccess;

import app.telemetry.WrappedList;
import app.telemetry.GroupedListStore;

public final class RandomAccessWrapper extends WrappedList implements RandomAccess {
    /**
     * Adds only the RandomAccess marker; every argument goes straight to WrappedList.
     */
    public RandomAccessWrapper(GroupedListStore owner, Object key, List list, WrappedList parent) {
        super(owner, key, list, parent);
    }
}
