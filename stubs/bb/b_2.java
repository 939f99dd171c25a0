// Stand-in for ML Kit's multi-flavor detector registry over the registered sessions.
package bb;

import java.util.Set;

public final class b_2 {
    public final Set sessions;

    public b_2(Set sessions) {
        this.sessions = sessions;
    }
}
