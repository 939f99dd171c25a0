// Stand-in for androidx.collection's LruCache: a bounded map that drops the least recently used entry.
package a0;

import java.util.LinkedHashMap;
import java.util.Map;

public class j_2 {
    final int maxSize;
    final LinkedHashMap<Object, Object> map = new LinkedHashMap<>(16, 0.75f, true);

    public j_2(int maxSize) {
        this.maxSize = maxSize;
    }

    public synchronized Object a(Object key) {
        return map.get(key);
    }

    public synchronized Object b(Object key, Object value) {
        Object old = map.put(key, value);
        while (map.size() > maxSize) {
            Map.Entry<Object, Object> eldest = map.entrySet().iterator().next();
            map.remove(eldest.getKey());
        }
        return old;
    }
}
