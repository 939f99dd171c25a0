// Stand-in for Play services' availability singleton d_2.
package m6;

public final class d {
    public static final e d_2 = e.b;
}
