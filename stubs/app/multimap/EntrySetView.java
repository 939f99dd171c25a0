// Stand-in for the collections library's entry set of a multimap's map view (values wrapped per key).
package app.multimap;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;

import app.telemetry.WrappedAsMap;

/**
 * Entries come from the submap, each wrapped through the map.
 */
public final class EntrySetView extends AbstractSet {
    public final WrappedAsMap map;
    public final int kind;

    public EntrySetView(WrappedAsMap map, int kind) {
        this.map = map;
        this.kind = kind;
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
                return map.wrapEntry((Map.Entry) entries.next());
            }

            @Override
            public void remove() {
                // Only drops the key and leaves its values uncleared, unlike the library's
                // iterator, which also clears them.
                entries.remove();
            }
        };
    }

    @Override
    public int size() {
        return map.submap.size();
    }
}
