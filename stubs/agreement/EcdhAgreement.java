// Stands in for the HPKE library's ECDH agreement (x coordinate of the shared point), which also carries a set-up context as value.
package agreement;

import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.PublicKey;

import javax.crypto.KeyAgreement;

import keys.KeyHandle;

public final class EcdhAgreement {
    public PrivateKey privateKey;
    public Object value;

    public EcdhAgreement() {
    }

    public EcdhAgreement(Object value) {
        this.value = value;
    }

    public void init(KeyHandle privateKey) {
        this.privateKey = (PrivateKey) privateKey.key;
    }

    /**
     * Always 32 here, whereas the library derives it from the field size of the key's curve.
     */
    public int getFieldSize() {
        return 32;
    }

    public void calculateAgreement(KeyHandle publicKey, byte[] out, int offset) {
        try {
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
            agreement.init(privateKey);
            agreement.doPhase((PublicKey) publicKey.key, true);
            byte[] secret = agreement.generateSecret();
            System.arraycopy(secret, 0, out, offset + getFieldSize() - secret.length, secret.length);
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("Invalid key agreement", e);
        }
    }
}
