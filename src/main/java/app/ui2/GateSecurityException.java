/*
 * A checked GeneralSecurityException subtype that carries only a message.
 */
package app.ui2;

import java.security.GeneralSecurityException;

public final class GateSecurityException extends GeneralSecurityException {
    public GateSecurityException(String message) {
        super(message);
    }
}
