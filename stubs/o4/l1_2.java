// Stand-in for the media session library's PlayerWrapper over a player.
package o4;

/**
 * Stores state itself; the real PlayerWrapper forwards to its wrapped player.
 */
public class l1_2 implements d2.g1_2 {
    public d2.v1_2 parameters = new d2.v1_2();
    public g1_2 surface;
    public final d2.p1_2 timeline = new d2.p1_2();
    public final java.util.HashSet<Integer> commands = new java.util.HashSet<>();

    public void i0(d2.v1_2 parameters) {
        this.parameters = parameters;
    }

    public void S(g1_2 surface) {
        this.surface = surface;
    }

    public boolean n0(int command) {
        return commands.contains(command);
    }

    @Override
    public d2.p1_2 z0() {
        return timeline;
    }

    public void Q(int index) {
        timeline.mediaIds.remove(index);
    }
}
