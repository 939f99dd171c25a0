package handlers;

/**
 * Told how a wallet web request ended: its result, or the error text (null when it succeeded).
 */
public interface ErrorCallback {
    void onComplete(Object result, String error);
}
