// Stands in for the base64 library's shared standard codec.
package encoding;

import org.telegram.messenger.Base64Coder;

public final class Base64Support {
    public static final Base64Coder encoder = new Base64Coder();
}
