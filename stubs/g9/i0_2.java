// Stand-in for Guava's ImmutableList.
package g9;

import java.util.AbstractList;
import java.util.Collection;

public class i0_2 extends AbstractList<Object> {
    final Object[] items;

    i0_2(Object[] items) {
        this.items = items;
    }

    public static i0_2 q(Collection<?> source) {
        if (source instanceof i0_2) {
            return (i0_2) source;
        }
        // Null elements are kept, whereas Guava's copyOf throws NullPointerException.
        return source.isEmpty() ? s1_2.e : new s1_2(source.toArray());
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
