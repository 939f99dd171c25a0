// Stand-in for the player library's media source list: b holds the event dispatcher h.
package k2;

public final class f1_2 {
    public Holder b;

    public static final class Holder {
        public l2.f_2 h;
    }
}
