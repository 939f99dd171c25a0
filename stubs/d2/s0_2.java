// Stand-in for the player library's media source data: data k and its codec name n.
package d2;

public final class s0_2 {
    public Object k;
    public Object n;
}
