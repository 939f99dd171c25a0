// Stand-in for Guava's Multiset.Entry: element a and its count.
package g9;

public final class o1_2 {
    public final Object a;
    final int count;

    o1_2(Object a, int count) {
        this.a = a;
        this.count = count;
    }

    public int a() {
        return count;
    }
}
