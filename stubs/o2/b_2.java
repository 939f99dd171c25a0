// Stand-in for the player library's base URL entry: location b, priority c, weight d.
package o2;

public final class b_2 {
    public final Object b;
    public final int c;
    public final int d;

    public b_2(Object b, int c, int d) {
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
