/*
 * A ThrowingRunnable that removes one ResultPoster from the session manager's listener collection.
 */
package app.ui2;

public final class SessionRemover implements ThrowingRunnable {
    public final ContactSessionManager session;
    public final ResultPoster item;

    public SessionRemover(ContactSessionManager contactSessionManager, ResultPoster resultPoster) {
        this.session = contactSessionManager;
        this.item = resultPoster;
    }

    @Override
    public void run() {
        // Removes the poster given at construction.
        this.session.listeners.remove(this.item);
    }
}
