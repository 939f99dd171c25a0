package app.ui2;

/**
 * A private-service session that runs its jobs off the UI thread.
 */
public interface ContactSession {
}
