// Stand-in for the player library's TrackSelectionOverride: group a, track indices b.
package d2;

public final class r1_2 {
    public final q1_2 a;
    public final Object b;

    public r1_2(q1_2 a, Object b) {
        this.a = a;
        this.b = b;
    }
}
