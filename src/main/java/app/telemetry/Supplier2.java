package app.telemetry;

import com.google.android.gms.tasks.Task;

/**
 * Parameters carried from one step to the next: a widget's render effects (kinds with their
 * amounts, colours and offsets, one entry per effect), the components of a service bundle, or the
 * installations of the push messaging client.
 */
public final class Supplier2 {
    public Object kinds;
    public Object amounts;
    public Object colors;
    public Object offsetX;
    public Object offsetY;
    public Object config;
    public Object state;
    public Object cache;
    public Object primary;
    public Object secondary;
    public Object installations;

    // A new messaging token; the push service is not available here.
    public Task fetchToken() {
        return com.google.android.gms.tasks.Tasks.forException(new java.io.IOException("SERVICE_NOT_AVAILABLE"));
    }

    // The failure of a finished task, or one saying it failed without a cause.
    public static Exception toException(Task task) {
        Exception error = task.getException();
        return error != null ? error : new IllegalStateException("Task failed without an exception");
    }
}
