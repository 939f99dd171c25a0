/*
 * Receives one value of any type as a plain Object.
 */
package app.callbacks;

public interface ValueCallback {
    void accept(Object value);
}
