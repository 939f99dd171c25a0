package app.ui2;

import java.net.URI;

/**
 * Network addresses the client may contact: HTTPS with a host and no user info.
 */
public final class UrlPolicy {
    public static boolean isAllowed(String url) {
        try {
            URI uri = URI.create(url);
            return "https".equals(uri.getScheme()) && uri.getHost() != null && uri.getUserInfo() == null;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
