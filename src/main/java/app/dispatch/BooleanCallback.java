package app.dispatch;

/**
 * Receives a yes/no outcome.
 */
public interface BooleanCallback {
    void onResult(Boolean result);
}
