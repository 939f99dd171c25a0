// Stand-in for the player library's audio sink holder: a is the player it belongs to.
package k2;

public final class a0_2 extends m2.s_2 {
    public Player a;

    public static final class Player {
        public l2.f_2 s;
    }
}
