// Stand-in for the collections library's multimap key set: removing a key drops all its values.
package app.telemetry;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class KeySetView extends BaseSet {
    public final MultiValueMap multimap;
    public final BackingMap map;

    public KeySetView(MultiValueMap multimap, BackingMap map) {
        super(0);
        this.multimap = multimap;
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        Iterator<Map.Entry> entries = map.entrySet().iterator();
        return new Iterator() {
            public boolean hasNext() {
                return entries.hasNext();
            }

            public Object next() {
                return entries.next().getKey();
            }

            public void remove() {
                // Leaves the key's values uncleared, unlike the library.
                entries.remove();
            }
        };
    }

    @Override
    public boolean remove(Object key) {
        Collection values = (Collection) map.remove(key);
        if (values == null) {
            return false;
        }
        values.clear();
        // True even when the values were empty, where the library gives false.
        return true;
    }

    @Override
    public int size() {
        return map.size();
    }
}
