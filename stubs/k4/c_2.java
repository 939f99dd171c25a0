// Stand-in for the player library's WebVTT cue with its start b and end c in microseconds.
package k4;

public final class c_2 {
    public final f2.b_2 a;
    public final long b;
    public final long c;

    public c_2(f2.b_2 a, long b, long c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
