// Stand-in for Guava's ImmutableMultiset.Builder over an ObjectCountHashMap.
package g9;

public final class p0_2 {
    public p1_2 a;
    public boolean b;

    public p0_2 a(Object element) {
        return c(1, element);
    }

    public p0_2 c(int count, Object element) {
        if (b) {
            p1_2 copy = new p1_2();
            copy.d(a.c);
            for (int i = 0; i < a.c; i++) {
                copy.add(a.a[i], a.b[i]);
            }
            a = copy;
            b = false;
        }
        // Negative counts are ignored here, whereas Guava's addCopies throws
        // IllegalArgumentException.
        if (count > 0) {
            a.add(element, count);
        }
        return this;
    }
}
