// Stands in for the HPKE library's key parameters: one P-256 key, public or private.
package keys;

import java.security.Key;

public final class KeyHandle {
    public final Key key;

    public KeyHandle(Key key) {
        this.key = key;
    }
}
