// Stand-in for a Firebase holder of two values: the notification builder a and its tag b, or a lock and its pending map b.
package la;

public final class h {
    public final Object a;
    public final Object b;

    public h(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
