/*
 * A task like Runnable whose run may throw checked exceptions.
 */
package app.ui2;

public interface ThrowingRunnable {
    void run() throws Exception;
}
