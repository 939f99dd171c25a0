package billing;

import java.util.ArrayList;
import java.util.HashMap;

import app.core.MultiRoleHandler;
import app.spans.CacheSizeInfo;
import app.spans.CallbackHolder;
import app.spans.StyleKey;

import org.telegram.utils.code.highlight.PrismaHighlighter;

/**
 * The highlight job queue: callbacks waiting per text and language, the results already worked
 * out, and the highlighter they come from. Everything but the highlighter is guarded by lock.
 */
public final class PendingRequestCache {
    public final Object lock = new Object();
    public boolean shutDown;
    public final HashMap<StyleKey, ArrayList<CallbackHolder>> pending = new HashMap<>();
    public final HashMap<StyleKey, CacheSizeInfo> cache = new HashMap<>();
    public Connection connection;
    // Why the highlighter could not be loaded, handed to the callbacks instead of a result.
    public Throwable unavailableError;
    public Object errorReporter;

    public boolean isAvailable() {
        return connection != null;
    }

    public void store(StyleKey key, MultiRoleHandler result) {
        cache.put(key, new CacheSizeInfo(key, result));
    }

    public static final class Connection {
        public final PrismaHighlighter service;

        public Connection(PrismaHighlighter service) {
            this.service = service;
        }
    }
}
