// Stand-in for the collections library's immutable list builder.
package app.collect;

import java.util.ArrayList;

public final class StaticListBuilder {
    private final ArrayList<Object> items = new ArrayList<>();

    public StaticListBuilder add(Object item) {
        items.add(item);
        return this;
    }

    public StaticList build() {
        return new StaticList(items);
    }
}
