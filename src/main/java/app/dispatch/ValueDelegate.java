package app.dispatch;

/**
 * Receives a number the user picked.
 */
public interface ValueDelegate {
    void onValue(int value);
}
