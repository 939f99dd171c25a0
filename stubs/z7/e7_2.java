// Stand-in for an ML Kit log record built from its builder.
package z7;

public final class e7_2 {
    public final app.telemetry.le source;

    public e7_2(app.telemetry.le source) {
        this.source = source;
    }
}
