// Stand-in for the collections library's wrapped value collection of a multimap key: a view of the key's values that puts itself into the map when it gets its first value.
package app.telemetry;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public class WrappedCollection extends AbstractCollection {
    public final Object store;
    public final Object key;
    public final Collection delegate;
    public final WrappedCollection ancestor;

    public WrappedCollection(Object store, Object key, Collection delegate, WrappedCollection ancestor) {
        this.store = store;
        this.key = key;
        this.delegate = delegate;
        this.ancestor = ancestor;
    }

    // The map of keys to value collections this view belongs to.
    Map backingMap() {
        if (store instanceof MultiValueMap) {
            return ((MultiValueMap) store).map;
        }
        if (store instanceof app.multimap.GroupedCollectionStore) {
            return ((app.multimap.GroupedCollectionStore) store).backingMap;
        }
        return ((app.grouping.CountedGroupedListStore) store).backingMap;
    }

    public void onFirstAdd() {
        if (ancestor != null) {
            ancestor.onFirstAdd();
        } else {
            backingMap().put(key, delegate);
        }
    }

    @Override
    public boolean add(Object value) {
        boolean wasEmpty = delegate.isEmpty();
        boolean changed = delegate.add(value);
        if (changed && wasEmpty) {
            onFirstAdd();
        }
        return changed;
    }

    @Override
    public Iterator iterator() {
        return new WrappingIterator(this);
    }

    @Override
    public int size() {
        return delegate.size();
    }

    @Override
    public boolean isEmpty() {
        return delegate.isEmpty();
    }
}
