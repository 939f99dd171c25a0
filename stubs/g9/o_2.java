// Stand-in for Guava's Iterables helpers: first element with a default, and last element.
package g9;

import java.util.List;

public final class o_2 {
    public static Object l(List<?> list, Object fallback) {
        return list.isEmpty() ? fallback : list.get(0);
    }

    public static Object m(List<?> list) {
        if (list.isEmpty()) {
            throw new java.util.NoSuchElementException();
        }
        return list.get(list.size() - 1);
    }
}
