// Stand-in for the player library's TrackIdGenerator: b() checks it was started, c() moves to the next id in c.
package l4;

public final class f0_2 {
    final int first;
    final int step;
    public int c = Integer.MIN_VALUE;

    public f0_2(int first, int step) {
        this.first = first;
        this.step = step;
    }

    public void c() {
        c = c == Integer.MIN_VALUE ? first : c + step;
    }

    public void b() {
        if (c == Integer.MIN_VALUE) {
            throw new IllegalStateException("generateNewId() must be called before retrieving ids.");
        }
    }
}
