// Stands in for the HPKE library's sender set-up: the key schedule (RFC 9180) of a shared secret, no PSK.
package crypto;

import agreement.EcdhAgreement;

public final class EnvelopeCipher {
    // HPKE suite: DHKEM(P-256) 0x0010, HKDF-SHA256 0x0001, AES-128-GCM 0x0001.
    public static final byte[] SUITE = {'H', 'P', 'K', 'E', 0x00, 0x10, 0x00, 0x01, 0x00, 0x01};

    public final KeyExchange keyExchange = new KeyExchange();

    public EcdhAgreement deriveKeys(byte mode, byte[] sharedSecret, byte[] info) {
        byte[][] keys = schedule(mode, sharedSecret, info);
        return new EcdhAgreement(new AeadCipher(keys[0], keys[1]));
    }

    // The AEAD key, the base nonce and the exporter secret of a context.
    public static byte[][] schedule(byte mode, byte[] sharedSecret, byte[] info) {
        byte[] empty = new byte[0];
        byte[] context = arrays.ByteArrays.concat(new byte[]{mode},
                KeyExchange.labeledExtract(SUITE, empty, "psk_id_hash", empty),
                KeyExchange.labeledExtract(SUITE, empty, "info_hash", info));
        byte[] secret = KeyExchange.labeledExtract(SUITE, sharedSecret, "secret", empty);
        return new byte[][]{
                KeyExchange.labeledExpand(SUITE, secret, "key", context, 16),
                KeyExchange.labeledExpand(SUITE, secret, "base_nonce", context, 12),
                KeyExchange.labeledExpand(SUITE, secret, "exp", context, 32)
        };
    }
}
