// Stands in for the HPKE library's AEAD context (AES-128-GCM): each message uses the base nonce XOR its sequence number.
package crypto;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import security.CryptoException;

public class AeadCipher {
    public final byte[] key;
    public final byte[] baseNonce;
    public long sequence;

    public AeadCipher(byte[] key, byte[] baseNonce) {
        this.key = key;
        this.baseNonce = baseNonce;
    }

    // Encrypts (true) or decrypts and checks (false) the first length bytes of data.
    public synchronized byte[] seal(int length, boolean encrypt, byte[] aad, byte[] data) throws CryptoException {
        byte[] nonce = baseNonce.clone();
        for (int i = 0; i < 8; i++) nonce[nonce.length - 1 - i] ^= (byte) (sequence >>> (8 * i));
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
            cipher.updateAAD(aad);
            byte[] out = cipher.doFinal(data, 0, length);
            sequence++;
            return out;
        } catch (GeneralSecurityException e) {
            throw new CryptoException(encrypt ? "encryption failed" : "decryption failed", e);
        }
    }
}
