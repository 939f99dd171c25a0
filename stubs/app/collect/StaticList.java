// Stand-in for the collections library's immutable list.
package app.collect;

import java.util.List;

public final class StaticList extends StaticCollection {
    private final Object[] items;

    StaticList(List<Object> items) {
        // Nulls are kept; the library rejects null elements.
        this.items = items.toArray();
    }

    public static StaticListBuilder builder() {
        return new StaticListBuilder();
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
