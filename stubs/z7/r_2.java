// Stand-in for ML Kit's immutable list of logged values.
package z7;

import java.util.AbstractList;

public final class r_2 extends AbstractList<Object> {
    final Object[] items;
    final int size;

    public r_2(int size, Object[] items) {
        this.size = size;
        this.items = items;
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return size;
    }
}
