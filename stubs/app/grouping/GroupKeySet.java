// Stand-in for the collections library's key set of a list multimap (removing a key drops its values).
package app.grouping;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class GroupKeySet extends AbstractSet {
    public final CountedGroupedListStore store;
    public final Map map;

    public GroupKeySet(CountedGroupedListStore store, Map map) {
        this.store = store;
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        Iterator<Map.Entry> entries = map.entrySet().iterator();
        return new Iterator() {
            Map.Entry current;

            @Override
            public boolean hasNext() {
                return entries.hasNext();
            }

            @Override
            public Object next() {
                current = entries.next();
                return current.getKey();
            }

            // Without a prior next, current is null and this throws NullPointerException, unlike
            // Guava, which throws IllegalStateException.
            @Override
            public void remove() {
                Collection values = (Collection) current.getValue();
                store.totalSize -= values.size();
                values.clear();
                entries.remove();
            }
        };
    }

    @Override
    public int size() {
        return map.size();
    }

    @Override
    public boolean contains(Object key) {
        return map.containsKey(key);
    }
}
