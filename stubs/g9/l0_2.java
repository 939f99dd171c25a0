// Stand-in for Guava's ImmutableMap: e_3() is its values, whose n_3() iterates them.
package g9;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class l0_2 extends LinkedHashMap<Object, Object> {
    public Values e_3() {
        return new Values(values());
    }

    public static final class Values extends ArrayList<Object> {
        Values(java.util.Collection<Object> values) {
            super(values);
        }

        public Iterator<Object> n_3() {
            return iterator();
        }
    }
}
