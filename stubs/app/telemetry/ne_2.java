// Stand-in for ML Kit's subject segmenter log event: error code, duration and the options used.
package app.telemetry;

public final class ne_2 {
    public Object a;
    public Object b;
    public Object c;
}
