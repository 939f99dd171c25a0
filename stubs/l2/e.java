// Stand-in for a library record of five values: the player's period queue (a-f) or an ML Kit log event (c-e).
package l2;

public final class e {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public d2.p1_2 timeline;

    /** The period being played: the first queued one, or the reading one. */
    public static Object h(d2.g1_2 player, g9.i0_2 queue, w2.f0_2 playing, d2.m1 period) {
        return playing != null ? playing : queue.isEmpty() ? null : queue.get(0);
    }

    public void u(d2.p1_2 timeline) {
        this.timeline = timeline;
    }
}
