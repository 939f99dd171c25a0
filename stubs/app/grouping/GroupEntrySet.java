// Stand-in for the collections library's entry set of a list multimap's map view.
package app.grouping;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.RandomAccess;

import app.multimap.KeyValueEntry;
import app.telemetry.WrappedAsMap;
import app.telemetry.WrappedList;

public final class GroupEntrySet extends AbstractSet {
    public final WrappedAsMap map;

    public GroupEntrySet(WrappedAsMap map) {
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        Iterator entries = map.submap.entrySet().iterator();
        return new Iterator() {
            @Override
            public boolean hasNext() {
                return entries.hasNext();
            }

            @Override
            public Object next() {
                Map.Entry entry = (Map.Entry) entries.next();
                List list = (List) entry.getValue();
                Object store = map.multimap;
                WrappedList wrapped = list instanceof RandomAccess
                        ? new RandomAccessGroupList(store, entry.getKey(), list, null)
                        : new WrappedList(store, entry.getKey(), list, null);
                return new KeyValueEntry(entry.getKey(), wrapped);
            }

            @Override
            public void remove() {
                // Only the map entry is dropped here; Guava also clears the removed list and
                // lowers the multimap's total size.
                entries.remove();
            }
        };
    }

    @Override
    public int size() {
        return map.submap.size();
    }
}
