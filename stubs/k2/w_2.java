// Stand-in for a player library event pair: flags a and value b.
package k2;

public final class w_2 {
    public final Object a;
    public final Object b;

    public w_2(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
