// Stands in for the HPKE library's cipher suite: the KEM's key coding and authenticated decapsulation, and the receiver set-up.
package cipher;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.interfaces.ECPrivateKey;

import agreement.EcdhAgreement;
import arrays.ByteArrays;
import keys.ContactKeyBundle;
import crypto.EnvelopeCipher;
import crypto.KeyExchange;
import keys.KeyHandle;
import pairs.Pair;

public final class CipherSuite {
    public final Kem kem = new Kem();

    public Pair openContext(byte mode, byte[] sharedSecret, byte[] info) {
        byte[][] keys = EnvelopeCipher.schedule(mode, sharedSecret, info);
        return new Pair(keys[2], new StreamDecryptor(keys[0], keys[1]));
    }

    public static final class Kem {
        public final KeyExchange exchange = new KeyExchange();

        // A pair of handles, public first.
        public ContactKeyBundle generateKeyPair() {
            return exchange.generateKeyPair();
        }

        public byte[] serializePublicKey(KeyHandle key) {
            return exchange.encodePublicKey(key);
        }

        public KeyHandle deserializePublicKey(byte[] encoded) {
            return exchange.decodePublicKey(encoded);
        }

        // The private scalar, 32 bytes.
        public byte[] serializePrivateKey(KeyHandle key) {
            byte[] scalar = ((ECPrivateKey) key.key).getS().toByteArray();
            byte[] out = new byte[32];
            int length = Math.min(scalar.length, 32);
            System.arraycopy(scalar, scalar.length - length, out, 32 - length, length);
            return out;
        }

        public ContactKeyBundle deserializePrivateKey(byte[] scalar) {
            try {
                return new ContactKeyBundle(KeyExchange.publicOf(new BigInteger(1, scalar)), KeyExchange.decodePrivateKey(scalar));
            } catch (GeneralSecurityException e) {
                throw new IllegalArgumentException("Invalid private key", e);
            }
        }

        // AuthDecap: DH(skR, pkE) || DH(skR, pkS) with the context enc || pkR || pkS.
        public byte[] decapsulate(byte[] encapsulated, ContactKeyBundle recipient, KeyHandle sender) {
            KeyHandle ephemeral = exchange.decodePublicKey(encapsulated);
            EcdhAgreement agreement = new EcdhAgreement();
            agreement.init((KeyHandle) recipient.second);
            byte[] dh = new byte[64];
            agreement.calculateAgreement(ephemeral, dh, 0);
            agreement.calculateAgreement(sender, dh, 32);
            return exchange.deriveSecret(dh, ByteArrays.concat(encapsulated,
                    exchange.encodePublicKey((KeyHandle) recipient.first), exchange.encodePublicKey(sender)));
        }
    }
}
