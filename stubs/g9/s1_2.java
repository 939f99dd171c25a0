// Stand-in for Guava's RegularImmutableList.
package g9;

public final class s1_2 extends i0_2 {
    public static final s1_2 e = new s1_2(new Object[0]);

    s1_2(Object[] items) {
        super(items);
    }
}
