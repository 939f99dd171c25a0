// Stand-in for androidx.collection's ArrayMap key iterator.
package a0;

import java.util.Iterator;

public final class b_2<K> implements Iterator<K> {
    final Iterator<K> inner;

    b_2(Iterator<K> inner) {
        this.inner = inner;
    }

    @Override
    public boolean hasNext() {
        return inner.hasNext();
    }

    @Override
    public K next() {
        return inner.next();
    }

    @Override
    public void remove() {
        inner.remove();
    }
}
