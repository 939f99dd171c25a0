// Stand-in for the collections library's random-access wrapped value list of a multimap key.
package app.multimap;

import java.util.List;
import java.util.RandomAccess;

import app.telemetry.WrappedList;

public final class RandomAccessWrappedList extends WrappedList implements RandomAccess {
    public RandomAccessWrappedList(Object store, Object key, List delegate, WrappedList ancestor) {
        super(store, key, delegate, ancestor);
    }
}
