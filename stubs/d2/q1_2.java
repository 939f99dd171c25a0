// Stand-in for the player library's TrackGroup: track type a, id b.
package d2;

public final class q1_2 {
    public final int a;
    public final String b;

    public q1_2(int a, String b) {
        this.a = a;
        this.b = b;
    }
}
