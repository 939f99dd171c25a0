// Stand-in for an ML Kit log record built from its builder.
package z7;

public final class c7_2 {
    public final qf.l_2 source;

    public c7_2(qf.l_2 source) {
        this.source = source;
    }
}
