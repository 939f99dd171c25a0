package host;

import java.util.function.Function;

import display.DisplayList;

/**
 * Kind 18: keeps an item when its text contains the query and, unless hidden items are wanted,
 * when it is shown; otherwise maps it to null.
 */
public final class ControllerHost implements Function<Object, Object> {
    public final DisplayList displayList;
    public final Object query;
    public final boolean includeHidden;
    public final int kind;

    public ControllerHost(DisplayList displayList, Object query, boolean includeHidden, int kind) {
        this.displayList = displayList;
        this.query = query;
        this.includeHidden = includeHidden;
        this.kind = kind;
    }

    @Override
    public Object apply(Object item) {
        boolean visible = includeHidden || displayList.isShown(item);
        String text = String.valueOf(item);
        return visible && (query == null || text.contains(String.valueOf(query))) ? item : null;
    }
}
