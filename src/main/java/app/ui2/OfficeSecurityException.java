/*
 * Checked security exception that carries only a message and can be caught wherever
 * GeneralSecurityException is.
 */
package app.ui2;

import java.security.GeneralSecurityException;

public final class OfficeSecurityException extends GeneralSecurityException {

    public OfficeSecurityException(String message) {
        super(message);
    }
}
