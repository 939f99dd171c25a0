/*
 * Keeps a process-wide list of registered maps, appending under a lock on the list itself, and
 * joins strings in order.
 */
package app.support;

import java.util.ArrayList;
import java.util.Map;

public class CommonHelpers {
    public static final ArrayList<Map<Class<?>, Object>> registered = new ArrayList<>();

    /**
     * Appends under the list's own monitor, so readers that lock the same object see whole
     * additions.
     */
    public static void register(Map<Class<?>, Object> description) {
        synchronized (registered) {
            registered.add(description);
        }
    }

    /**
     * Parts are joined in order: zero parts give an empty string, and a null part appears as
     * "null".
     */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
