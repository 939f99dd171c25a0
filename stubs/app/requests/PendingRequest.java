// Stand-in for the media session library's controller request awaiting the session's player.
package app.requests;

import app.session.SessionController;
import app.session.SessionHost;

public interface PendingRequest {
    Object run(SessionHost host, SessionController controller);
}
