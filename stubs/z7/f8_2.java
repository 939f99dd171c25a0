// Stand-in for an ML Kit log record built from its builder.
package z7;

public final class f8_2 {
    public final x7.h6_2 source;

    public f8_2(x7.h6_2 source) {
        this.source = source;
    }
}
