// Stands in for the media-compat browser service binder that waits for the session token (support-media MediaBrowserServiceCompat).
package fragments;

import java.util.LinkedList;

public class ProfileFragment {
    /** The session token once the service has it. */
    public Object session;
    /** Work waiting for the token; run once and dropped when it arrives. */
    public final LinkedList<Object> callbacks = new LinkedList<>();
}
