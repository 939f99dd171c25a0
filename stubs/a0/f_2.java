// Stand-in for androidx.collection's ArrayMap.
package a0;

import java.util.Set;

public class f_2<K, V> extends l_2<K, V> {
    public f_2(int capacity) {
        super(capacity);
    }

    @Override
    public Set<K> keySet() {
        // Builds a new key view on each call, unlike ArrayMap, which keeps and returns one.
        return new c_2<>(super.keySet());
    }
}
