package callbacks;

/**
 * Work waiting for the profile session; run once the session is set.
 */
public interface Completion {
    void run();
}
