// Stand-in for the concurrency library's immediate future: b(value) is already completed with value.
package app.telemetry;

public final class qd_2 {
    public static l9.y_2 b(Object value) {
        l9.y_2 future = new l9.y_2();
        future.set(value);
        return future;
    }
}
