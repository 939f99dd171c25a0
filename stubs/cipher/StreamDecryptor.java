// Stands in for the HPKE library's receiving context: opens the sender's messages in order.
package cipher;

import crypto.AeadCipher;
import security.CryptoException;

public final class StreamDecryptor extends AeadCipher {
    public StreamDecryptor(byte[] key, byte[] baseNonce) {
        super(key, baseNonce);
    }

    public byte[] decrypt(int length, boolean encrypt, byte[] aad, byte[] data) throws CryptoException {
        return seal(length, encrypt, aad, data);
    }
}
