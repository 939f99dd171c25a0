// Stand-in for the collections library's unmodifiable list iterator.
package app.collect;

import java.util.ListIterator;

public final class FrozenListIterator {
    public final ListIterator<Object> iterator;

    public FrozenListIterator(ListIterator<Object> iterator) {
        this.iterator = iterator;
    }

    public boolean hasNext() {
        return iterator.hasNext();
    }

    public Object next() {
        return iterator.next();
    }
}
