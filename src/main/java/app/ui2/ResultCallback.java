/*
 * Callback pair for an operation that ends either with an error string or with a result string.
 */
package app.ui2;

public interface ResultCallback {
    void onError(String error);
    void onResult(String result);
}
