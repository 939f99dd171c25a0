// Stand-in for the collections library's set helpers: removes every element of a collection from a set.
package app.telemetry;

import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class LayoutData {
    public static boolean removeAll(Set set, Collection collection) {
        boolean changed = false;
        if (collection.size() > set.size()) {
            for (Iterator it = set.iterator(); it.hasNext(); ) {
                if (collection.contains(it.next())) {
                    it.remove();
                    changed = true;
                }
            }
        } else {
            for (Object o : collection) {
                changed |= set.remove(o);
            }
        }
        return changed;
    }
}
