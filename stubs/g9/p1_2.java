// Stand-in for Guava's ObjectCountHashMap: keys a, counts b, size c.
package g9;

import java.util.Arrays;

public final class p1_2 {
    public Object[] a = new Object[0];
    public int[] b = new int[0];
    public int c;

    public void d(int capacity) {
        a = new Object[Math.max(1, capacity)];
        b = new int[a.length];
        c = 0;
    }

    public void a(int capacity) {
        if (capacity > a.length) {
            a = Arrays.copyOf(a, capacity);
            b = Arrays.copyOf(b, capacity);
        }
    }

    void add(Object element, int count) {
        // A linear scan over the first c keys stands in for Guava's hashing.
        for (int i = 0; i < c; i++) {
            if (java.util.Objects.equals(a[i], element)) {
                b[i] += count;
                return;
            }
        }
        a(Math.max(c + 1, a.length * 2));
        a[c] = element;
        b[c++] = count;
    }
}
