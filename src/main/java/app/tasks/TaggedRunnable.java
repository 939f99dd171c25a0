package app.tasks;

import app.futures.FutureCompleter;
import app.session.SessionHost;

/**
 * Runs a session step on the session's main thread. Kind 4: a play request that came through a
 * future plays, and the future completes with the session's result.
 */
public final class TaggedRunnable implements Runnable {
    public final int kind;
    public final SessionHost host;
    public final FutureCompleter completer;

    public TaggedRunnable(int kind, SessionHost host, FutureCompleter completer) {
        this.kind = kind;
        this.host = host;
        this.completer = completer;
    }

    @Override
    public void run() {
        try {
            completer.set(host.play());
        } catch (RuntimeException e) {
            completer.setException(e);
        }
    }
}
