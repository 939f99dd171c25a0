// Stand-in for androidx.collection's SimpleArrayMap.
package a0;

import java.util.HashMap;

public class l_2<K, V> extends HashMap<K, V> {
    public l_2(int capacity) {
        super(Math.max(capacity, 4));
    }
}
