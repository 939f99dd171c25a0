// Stand-in for Firebase's ComponentContainer: a(type) gives the component (made by its registered factory when first asked), f(type) all of that type; also a four-part holder.
package si;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public final class f_2 {
    final Map<Class<?>, Object> components = new HashMap<>();
    final Map<Class<?>, t9.c_2> factories = new HashMap<>();
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public f_2(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public <T> void put(Class<T> type, T value) {
        components.put(type, value);
    }

    public void putFactory(Class<?> type, t9.c_2 factory) {
        factories.put(type, factory);
    }

    public synchronized <T> T a(Class<T> type) {
        if (!components.containsKey(type) && factories.containsKey(type)) {
            components.put(type, factories.get(type).H1(this));
        }
        return type.cast(components.get(type));
    }

    /**
     * Holds at most one element, the a(type) result, unlike Firebase's setOf, which gathers every
     * component contributed to that set.
     */
    public <T> Set<T> f(Class<T> type) {
        Set<T> all = new LinkedHashSet<>();
        T one = a(type);
        if (one != null) {
            all.add(one);
        }
        return all;
    }
}
