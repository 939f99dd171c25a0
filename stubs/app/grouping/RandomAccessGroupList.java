// Stand-in for the collections library's random-access value list of a list multimap key.
package app.grouping;

import java.util.List;
import java.util.RandomAccess;

import app.telemetry.WrappedList;

public final class RandomAccessGroupList extends WrappedList implements RandomAccess {
    public RandomAccessGroupList(Object store, Object key, List delegate, WrappedList ancestor) {
        super(store, key, delegate, ancestor);
    }
}
