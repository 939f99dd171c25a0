// Stand-in for the collections library's improved abstract set: removal goes through the set's own remove.
package app.telemetry;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;

public abstract class BaseSet extends AbstractSet {
    public BaseSet(int flags) {
    }

    @Override
    public boolean removeAll(Collection collection) {
        return LayoutData.removeAll(this, collection);
    }

    @Override
    public boolean retainAll(Collection collection) {
        boolean changed = false;
        for (Iterator it = iterator(); it.hasNext(); ) {
            if (!collection.contains(it.next())) {
                it.remove();
                changed = true;
            }
        }
        return changed;
    }
}
