// Stand-in for Guava's RegularImmutableMultiset backed by an ObjectCountHashMap.
package g9;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class y1_2 extends r0_2 implements m1 {
    public static final y1_2 n = new y1_2(new p1_2());
    public final p1_2 e;

    public y1_2(p1_2 e) {
        this.e = e;
    }

    @Override
    public Set p() {
        LinkedHashSet<Object> entries = new LinkedHashSet<>();
        for (int i = 0; i < e.c; i++) {
            entries.add(new o1_2(e.a[i], e.b[i]));
        }
        return entries;
    }

    @Override
    public Set<Object> o() {
        q0_2 set = new q0_2();
        for (int i = 0; i < e.c; i++) {
            set.add(e.a[i]);
        }
        return set;
    }

    @Override
    public Iterator<Object> iterator() {
        ArrayList<Object> all = new ArrayList<>();
        for (int i = 0; i < e.c; i++) {
            for (int k = 0; k < e.b[i]; k++) {
                all.add(e.a[i]);
            }
        }
        return all.iterator();
    }

    @Override
    public int size() {
        // The total is an int that can wrap, whereas Guava's size saturates at Integer.MAX_VALUE.
        int total = 0;
        for (int i = 0; i < e.c; i++) {
            total += e.b[i];
        }
        return total;
    }
}
