// Stand-in for an ML Kit log record built from its builder.
package z7;

public final class e8_2 {
    public final wf.c_2 source;

    public e8_2(wf.c_2 source) {
        this.source = source;
    }
}
