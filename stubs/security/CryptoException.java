// Stands in for the HPKE library's checked crypto failure (bad key, failed authentication).
package security;

import java.security.GeneralSecurityException;

public final class CryptoException extends GeneralSecurityException {
    public CryptoException(String message, Throwable cause) {
        super(message, cause);
    }
}
