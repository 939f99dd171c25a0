// Stands in for the HPKE library's DHKEM(P-256, HKDF-SHA256): key generation, point coding, ECDH and the KEM's labeled HKDF.
package crypto;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;
import java.security.spec.ECFieldFp;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import agreement.EcdhAgreement;
import keys.ContactKeyBundle;
import keys.KeyHandle;

public final class KeyExchange {
    public static final byte[] KEM_SUITE = {'K', 'E', 'M', 0x00, 0x10};
    public static final ECParameterSpec P256;

    static {
        try {
            AlgorithmParameters parameters = AlgorithmParameters.getInstance("EC");
            parameters.init(new ECGenParameterSpec("secp256r1"));
            P256 = parameters.getParameterSpec(ECParameterSpec.class);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public final Generator generator = new Generator();
    public final EcdhAgreement agreement = new EcdhAgreement();

    public ContactKeyBundle generateKeyPair() {
        return generator.generateKeyPair();
    }

    // Uncompressed point: 0x04, X, Y (32 bytes each).
    public byte[] encodePublicKey(KeyHandle key) {
        ECPoint w = ((ECPublicKey) key.key).getW();
        byte[] out = new byte[65];
        out[0] = 4;
        unsigned(w.getAffineX(), out, 1);
        unsigned(w.getAffineY(), out, 33);
        return out;
    }

    public KeyHandle decodePublicKey(byte[] encoded) {
        if (encoded.length != 65 || encoded[0] != 4) throw new IllegalArgumentException("Invalid public key");
        ECPoint w = new ECPoint(new BigInteger(1, java.util.Arrays.copyOfRange(encoded, 1, 33)),
                new BigInteger(1, java.util.Arrays.copyOfRange(encoded, 33, 65)));
        try {
            return new KeyHandle(KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(w, P256)));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("Invalid public key", e);
        }
    }

    public static KeyHandle decodePrivateKey(byte[] scalar) throws GeneralSecurityException {
        return new KeyHandle(KeyFactory.getInstance("EC").generatePrivate(new ECPrivateKeySpec(new BigInteger(1, scalar), P256)));
    }

    // The public key of a private scalar: scalar × G on P-256, by double-and-add in affine form.
    public static KeyHandle publicOf(BigInteger scalar) throws GeneralSecurityException {
        BigInteger p = ((ECFieldFp) P256.getCurve().getField()).getP();
        BigInteger a = P256.getCurve().getA();
        ECPoint result = ECPoint.POINT_INFINITY;
        ECPoint addend = P256.getGenerator();
        for (int i = 0; i < scalar.bitLength(); i++) {
            if (scalar.testBit(i)) result = add(result, addend, p, a);
            addend = add(addend, addend, p, a);
        }
        return new KeyHandle(KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(result, P256)));
    }

    private static ECPoint add(ECPoint s, ECPoint t, BigInteger p, BigInteger a) {
        if (s.equals(ECPoint.POINT_INFINITY)) return t;
        if (t.equals(ECPoint.POINT_INFINITY)) return s;
        BigInteger lambda;
        if (s.getAffineX().equals(t.getAffineX())) {
            if (!s.getAffineY().equals(t.getAffineY()) || s.getAffineY().signum() == 0) return ECPoint.POINT_INFINITY;
            BigInteger x = s.getAffineX();
            lambda = x.multiply(x).multiply(BigInteger.valueOf(3)).add(a)
                    .multiply(s.getAffineY().shiftLeft(1).modInverse(p)).mod(p);
        } else {
            lambda = t.getAffineY().subtract(s.getAffineY())
                    .multiply(t.getAffineX().subtract(s.getAffineX()).modInverse(p)).mod(p);
        }
        BigInteger x = lambda.multiply(lambda).subtract(s.getAffineX()).subtract(t.getAffineX()).mod(p);
        BigInteger y = lambda.multiply(s.getAffineX().subtract(x)).subtract(s.getAffineY()).mod(p);
        return new ECPoint(x, y);
    }

    // ExtractAndExpand of the KEM: the shared secret of the DH results and the KEM context.
    public byte[] deriveSecret(byte[] dh, byte[] kemContext) {
        byte[] prk = labeledExtract(KEM_SUITE, new byte[0], "eae_prk", dh);
        return labeledExpand(KEM_SUITE, prk, "shared_secret", kemContext, 32);
    }

    public static byte[] labeledExtract(byte[] suite, byte[] salt, String label, byte[] ikm) {
        return hmac(salt.length == 0 ? new byte[32] : salt, concat("HPKE-v1".getBytes(StandardCharsets.US_ASCII), suite,
                label.getBytes(StandardCharsets.US_ASCII), ikm));
    }

    public static byte[] labeledExpand(byte[] suite, byte[] prk, String label, byte[] info, int length) {
        byte[] labeled = concat(new byte[]{(byte) (length >> 8), (byte) length}, "HPKE-v1".getBytes(StandardCharsets.US_ASCII),
                suite, label.getBytes(StandardCharsets.US_ASCII), info);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] block = new byte[0];
        // Lengths above 255 × 32 bytes are not refused here, unlike standard HKDF-Expand, which
        // rejects them.
        for (int i = 1; out.size() < length; i++) {
            block = hmac(prk, concat(block, labeled, new byte[]{(byte) i}));
            out.write(block, 0, block.length);
        }
        return java.util.Arrays.copyOf(out.toByteArray(), length);
    }

    private static byte[] hmac(byte[] key, byte[] data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte[]... parts) {
        return arrays.ByteArrays.concat(parts);
    }

    private static void unsigned(BigInteger value, byte[] out, int offset) {
        byte[] bytes = value.toByteArray();
        int length = Math.min(bytes.length, 32);
        System.arraycopy(bytes, bytes.length - length, out, offset + 32 - length, length);
    }

    public static final class Generator {
        public ContactKeyBundle generateKeyPair() {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                generator.initialize(new ECGenParameterSpec("secp256r1"));
                KeyPair pair = generator.generateKeyPair();
                return new ContactKeyBundle(new KeyHandle(pair.getPublic()), new KeyHandle(pair.getPrivate()));
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
