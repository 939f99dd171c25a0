// Stand-in for the collections library's immutable list.
package app.collect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class FrozenList {
    public final List<Object> items;

    private FrozenList(List<Object> items) {
        this.items = items;
    }

    public static FrozenList copyOf(Collection<?> source) {
        // Keeps nulls; the library's copyOf throws NullPointerException for them.
        return new FrozenList(Collections.unmodifiableList(new ArrayList<Object>(source)));
    }

    public FrozenListIterator listIterator(int index) {
        return new FrozenListIterator(items.listIterator(index));
    }
}
