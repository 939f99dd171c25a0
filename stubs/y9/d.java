// Stand-in for Firebase encoders' ObjectEncoder: writes an object's fields to an encoder context.
package y9;

import java.io.IOException;

public interface d {
    void a(Object object, Object output) throws IOException;
}
