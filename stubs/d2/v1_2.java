// Stand-in for the player library's TrackSelectionParameters: H holds the overrides.
package d2;

public final class v1_2 {
    public final g9.l0_2 H = new g9.l0_2();

    public u1_2 a() {
        u1_2 builder = new u1_2();
        for (Object override : H.values()) {
            builder.a((r1_2) override);
        }
        return builder;
    }
}
