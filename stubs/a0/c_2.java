// Stand-in for androidx.collection's ArrayMap key set.
package a0;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

public final class c_2<K> extends AbstractSet<K> {
    final Set<K> keys;

    c_2(Set<K> keys) {
        this.keys = keys;
    }

    @Override
    public Iterator<K> iterator() {
        return new b_2<>(keys.iterator());
    }

    @Override
    public int size() {
        return keys.size();
    }
}
