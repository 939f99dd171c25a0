// Stand-in for the collections library's multimap key iterator (kind 1): removing a key empties its values.
package app.telemetry;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public final class ra_2 implements Iterator {
    public final MapKeySetView view;
    public final Iterator entries;
    public final int kind;
    private Map.Entry current;

    public ra_2(MapKeySetView view, Iterator entries, int kind) {
        this.view = view;
        this.entries = entries;
        this.kind = kind;
    }

    @Override
    public boolean hasNext() {
        return entries.hasNext();
    }

    @Override
    public Object next() {
        current = (Map.Entry) entries.next();
        return current.getKey();
    }

    @Override
    public void remove() {
        // Called before next, this throws NullPointerException, where Guava's key iterator throws
        // IllegalStateException.
        Collection values = (Collection) current.getValue();
        entries.remove();
        values.clear();
        current = null;
    }
}
