/*
 * Live key-set view of a map whose values are collections. Lookups, size, equality and hashing go
 * to the map or its keySet, iteration walks the map's entries through an ra_2 wrapper, and
 * removals change the map itself. Removing a key also clears the collection it held.
 */
package app.telemetry;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import app.telemetry.GroupedListStore;
import app.telemetry.ra_2;
import app.telemetry.BaseSet;

public final class MapKeySetView extends BaseSet {
    public final GroupedListStore owner;
    public final Map map;

    public MapKeySetView(GroupedListStore owner, Map map) {
        super(0);
        this.owner = owner;
        // map.getClass() makes a null map fail here with NullPointerException rather than on first
        // use.
        map.getClass();
        this.map = map;
    }

    @Override
    public final void clear() {
        // Goes entry by entry through the iterator's remove instead of clearing the map directly.
        Iterator it = iterator();
        while (true) {
            ra_2 entryIterator = (ra_2) it;
            if (!entryIterator.hasNext()) {
                return;
            }
            entryIterator.next();
            entryIterator.remove();
        }
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsKey(obj);
    }

    @Override
    public final boolean containsAll(Collection collection) {
        return this.map.keySet().containsAll(collection);
    }

    @Override
    public final boolean equals(Object obj) {
        return this == obj || this.map.keySet().equals(obj);
    }

    @Override
    public final int hashCode() {
        return this.map.keySet().hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        final Iterator it = this.map.entrySet().iterator();
        return new ra_2(this, it, 1);
    }

    @Override
    public final boolean remove(Object obj) {
        // Returns true only for a key whose collection had elements. An absent key gives false,
        // and a key mapped to an empty collection is still removed but also gives false.
        Collection collection = (Collection) this.map.remove(obj);
        if (collection == null) {
            return false;
        }
        int size = collection.size();
        collection.clear();
        this.owner.getClass();
        return size > 0;
    }

    @Override
    public final int size() {
        return this.map.size();
    }
}
