// Stand-in for Guava's ImmutableMap: e_3() is its entry set, whose n_3() iterates it.
package g9;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;

public final class l0_2 extends LinkedHashMap<Object, Object> {
    public Entries e_3() {
        return new Entries(entrySet());
    }

    public static final class Entries extends LinkedHashSet<Map.Entry<Object, Object>> {
        Entries(java.util.Set<Map.Entry<Object, Object>> entries) {
            super(entries);
        }

        public Iterator<Map.Entry<Object, Object>> n_3() {
            return iterator();
        }
    }
}
