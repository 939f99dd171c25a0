// Stand-in for an ML Kit log record built from its builder.
package z7;

public final class e7_2 {
    public final Object source;

    public e7_2(Object source) {
        this.source = source;
    }
}
