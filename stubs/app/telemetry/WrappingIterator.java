// Stand-in for the collections library's iterator over a wrapped value collection, or over a multimap map view's entries.
package app.telemetry;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;

public class WrappingIterator implements Iterator {
    public final Iterator delegate;
    public final WrappedCollection collection;
    public final WrappedAsMap map;
    private Map.Entry current;

    public WrappingIterator(WrappedAsMap map) {
        this.map = map;
        this.collection = null;
        this.delegate = map.submap.entrySet().iterator();
    }

    public WrappingIterator(WrappedCollection collection) {
        this(collection, collection.delegate.iterator());
    }

    public WrappingIterator(WrappedCollection collection, Iterator delegate) {
        this.map = null;
        this.collection = collection;
        this.delegate = delegate;
    }

    // The key's values in the map must still be the ones the iterator walks.
    public void validate() {
        if (collection != null && collection.ancestor == null && !collection.delegate.isEmpty()
                && collection.backingMap().get(collection.key) != collection.delegate) {
            throw new ConcurrentModificationException();
        }
    }

    @Override
    public boolean hasNext() {
        validate();
        return delegate.hasNext();
    }

    @Override
    public Object next() {
        validate();
        if (map == null) {
            return delegate.next();
        }
        current = (Map.Entry) delegate.next();
        return map.wrapEntry(current);
    }

    @Override
    public void remove() {
        // For a key's value collection, Guava's iterator also drops the key from the backing map
        // once removal empties it; this stub only removes from the delegate.
        delegate.remove();
        if (current != null) {
            ((java.util.Collection) current.getValue()).clear();
            current = null;
        }
    }
}
