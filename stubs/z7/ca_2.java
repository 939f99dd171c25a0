// Stand-in for ML Kit's metrics logger: a session id, and a rate limit per event name kept in i.
package z7;

import java.util.HashMap;
import java.util.UUID;

public final class ca_2 {
    final String session = UUID.randomUUID().toString();
    public final HashMap<m7_2, Long> i = new HashMap<>();

    public String b() {
        return session;
    }

    /** True when the event was not logged within the last 30 seconds. */
    public synchronized boolean c(m7_2 event, long now) {
        Long last = i.get(event);
        return last == null || now - last > 30000L;
    }
}
