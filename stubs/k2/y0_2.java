// Stand-in for the player library's media period queue: c is its analytics collector.
package k2;

public final class y0_2 {
    public l2.f_2 c;
}
