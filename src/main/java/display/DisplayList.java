package display;

import java.util.HashSet;

/**
 * The items currently shown by a list.
 */
public final class DisplayList {
    public final HashSet<Object> shown = new HashSet<>();

    public boolean isShown(Object item) {
        return shown.contains(item);
    }
}
