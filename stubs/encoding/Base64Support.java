// Stands in for the base64 library's shared standard codec.
package encoding;

import org.telegram.messenger.ui_2;

public final class Base64Support {
    public static final ui_2 encoder = new ui_2();
}
