// Stand-in for an ML Kit log record built from its builder.
package z7;

public final class d8_2 {
    public final y7.l7_2 source;

    public d8_2(y7.l7_2 source) {
        this.source = source;
    }
}
