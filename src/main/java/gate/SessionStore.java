package gate;

import java.util.regex.Pattern;

/** The signed-in session token of the private service: 32 to 512 base64url characters. */
public final class SessionStore {
    public static final Pattern SESSION_PATTERN = Pattern.compile("[A-Za-z0-9_-]{32,512}");
}
