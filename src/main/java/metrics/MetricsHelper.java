package metrics;

import org.telegram.messenger.AndroidUtilities;

import app.cyrimex.PageItem;

/**
 * The inset a page block gets for its nesting: 12dp a depth level, none without an item.
 */
public final class MetricsHelper {
    public static int size(PageItem item) {
        return item == null || item.depth <= 0 ? 0 : AndroidUtilities.dp(12 * item.depth);
    }
}
