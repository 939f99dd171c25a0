package app.pageitem;

import app.cyrimex.PageItem;

/** Values a page block's row derives from its item. */
public final class PageItemMetrics {
    private PageItemMetrics() {
    }

    /**
     * The indent index a row animates to for its item: the item's nesting level (0 for a top-level
     * block or no item). A row whose item changes level animates its indent to the new value.
     */
    public static int targetValue(PageItem item) {
        return item == null ? 0 : Math.max(0, item.level);
    }
}
