/*
 * Callbacks for session lists: the list being ready, a reset, and the end of one session.
 */
package app.ui2;

import java.util.List;
import java.util.UUID;

public interface SessionListener {
    void onListReady(List sessions);
    void onReset();
    void onSessionEnded(UUID sessionId);
}
