// Stands in for media3-session's no-op queued command (placeholder for a command already run).
package session;

public final class EmptyTask implements Runnable {
    @Override
    public void run() {
    }
}
