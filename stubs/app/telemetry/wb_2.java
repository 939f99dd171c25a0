// Stand-in for the media library's assertions: f(condition) fails when the condition is false.
package app.telemetry;

public final class wb_2 {
    public static void f(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }
}
