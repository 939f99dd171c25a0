/*
 * Receives one Boolean result; being boxed, it may be null.
 */
package app.callbacks;

public interface ResultListener {
    void accept(Boolean result);
}
