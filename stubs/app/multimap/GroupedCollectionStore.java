// Stand-in for the collections library's map-backed multimap (key to value collection, with a total size).
package app.multimap;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public abstract class GroupedCollectionStore implements Serializable {
    public final Map backingMap;
    public int totalSize;

    public GroupedCollectionStore(Map backingMap) {
        this.backingMap = backingMap;
    }

    public abstract Collection createCollection();

    public void clear() {
        for (Object values : backingMap.values()) {
            ((Collection) values).clear();
        }
        backingMap.clear();
        totalSize = 0;
    }

    public Set keySet() {
        return backingMap.keySet();
    }
}
