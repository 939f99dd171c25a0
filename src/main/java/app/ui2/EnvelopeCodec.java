/*
 * Encodes and decodes the app's unpadded base64url strings, fingerprints public keys, builds the
 * JSON-array header tied to text envelopes, and seals message text into a version 2 envelope.
 * encryptEnvelope drives the main flow: it decodes the sender key, runs two key agreements on the
 * encryptor's shared agreement object, and derives an AEAD key under TEXT_V2_INFO. It then seals
 * the UTF-8 text together with the header from buildEnvelopeHeader and returns the base64url
 * ephemeral key and ciphertext. The static helpers keep no state; the instance methods use the
 * encryptor's key exchange.
 */
package app.ui2;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.UUID;

import org.telegram.messenger.Base64Coder;

import agreement.EcdhAgreement;
import keys.KeyHandle;
import arrays.ByteArrays;
import cipher.CipherSuite;
import codec.CodecException;
import crypto.AeadCipher;
import crypto.EnvelopeCipher;
import crypto.KeyExchange;
import encoding.Base64Support;
import keys.ContactKeyBundle;
import security.CryptoException;
import text.ByteStrings;

public final class EnvelopeCodec {
    /**
     * Info labels for key derivation; encryptEnvelope passes TEXT_V2_INFO to deriveKeys.
     */
    public static final byte[] TEXT_V1_INFO = "service.example/text/v1".getBytes(StandardCharsets.UTF_8);
    public static final byte[] TEXT_V2_INFO = "service.example/text/v2".getBytes(StandardCharsets.UTF_8);
    public static final byte[] DEVICE_PROOF_INFO = "service.example/device-proof/v1".getBytes(StandardCharsets.UTF_8);

    /**
     * encryptEnvelope and sha256Hex both use this instance's key exchange, including its single
     * agreement object, which encryptEnvelope initialises twice on every call.
     */
    public final EnvelopeCipher encryptor = new EnvelopeCipher();
    public final EnvelopeCipher decryptor = new EnvelopeCipher();
    public final CipherSuite suite = new CipherSuite();

    /**
     * Exact string comparison, so a trailing slash, a different case or an added query makes the
     * check fail.
     */
    public static boolean isServiceUrl(String urlString) {
        return "https://service.example/app".equals(urlString)
                || "https://mirror.example/app".equals(urlString);
    }

    public static boolean isTrustedOrigin(String urlString) {
        return isServiceUrl(urlString) || "https://gate.example/app".equals(urlString);
    }

    /**
     * Accepts only canonical unpadded base64url of exactly decodedLen bytes: the re-encoding must
     * equal the input, so '=' padding or '+' and '/' characters are rejected even when they
     * decode. A 65-byte key is 87 characters.
     */
    public static byte[] decodeFixedLength(int decodedLen, String base64) {
        byte[] decoded = decodeBase64Url(base64);
        if (decoded.length != decodedLen || !encodeBase64Url(decoded).equals(base64))
            throw new IllegalArgumentException("Invalid base64url value");
        return decoded;
    }

    public static String fingerprintOf(String publicKey) {
        byte[] fingerprint;
        try {
            fingerprint = MessageDigest.getInstance("SHA-256")
                    .digest(decodeBase64Url(publicKey));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        // Keeps only the first 16 digest bytes as upper-case hex, with a space after every two
        // bytes: 32 hex digits plus 7 spaces give the 39 characters reserved, e.g. "0A1B 2C3D
        // ...".
        StringBuilder out = new StringBuilder(39);
        for (int i = 0; i < 16; i++) {
            if (i != 0 && i % 2 == 0) out.append(' ');
            out.append(String.format(Locale.ROOT, "%02X", fingerprint[i] & 0xFF));
        }
        return out.toString();
    }

    public static byte[] decodeBase64Url(String value) {
        // Turns base64url into standard base64 and restores padding with (4 - len % 4) % 4 '='
        // signs, so 87 characters get one, 88 get none, and a remainder of 1 gets three, which no
        // valid input has.
        String standard = value.replace('-', '+').replace('_', '/');
        standard += "===".substring(0, (4 - standard.length() % 4) % 4);
        Base64Coder decoder = Base64Support.encoder;
        ByteArrayOutputStream result = new ByteArrayOutputStream(standard.length() / 4 * 3);
        try {
            decoder.a(standard, result);
        } catch (Exception e) {
            // Any exception from the shared coder surfaces as CodecException with code 1.
            throw new CodecException("unable to decode base64 string: " + e.getMessage(), e, 1);
        }
        return result.toByteArray();
    }

    public final TraceLog encryptEnvelope(ContactKeyBundle recipient, String sender, UUID messageId,
                                          UUID topicId, UUID envelopeId, String plaintext, long createdAt)
            throws CryptoException {
        // Only version 2 envelopes are produced, and buildEnvelopeHeader rejects a non-positive
        // timestamp for them; checking here fails before any key work.
        if (createdAt <= 0) throw new IllegalArgumentException("Invalid envelope timestamp");

        byte[] senderBytes = decodeBase64Url(sender);
        EnvelopeCipher cipher = encryptor;
        KeyHandle senderKey = cipher.keyExchange.decodePublicKey(senderBytes);
        KeyExchange keyExchange = cipher.keyExchange;

        // Two agreements with the peer key: one with a fresh ephemeral key, one with the own key.
        ContactKeyBundle ephemeral = keyExchange.generator.generateKeyPair();
        EcdhAgreement agreement = keyExchange.agreement;
        // init re-keys the encryptor's shared agreement object, so each init must be followed by
        // its calculateAgreement before the next init.
        agreement.init((KeyHandle) ephemeral.privateKey);
        int fieldSize = agreement.getFieldSize();
        // The buffer holds both agreement outputs back to back: the ephemeral result at offset 0
        // and the recipient bundle's result at offset fieldSize.
        byte[] sharedSecret = new byte[fieldSize * 2];
        agreement.calculateAgreement(senderKey, sharedSecret, 0);
        agreement.init((KeyHandle) recipient.privateKey);
        // The second output is written at offset fieldSize, so both private keys must share the
        // field size or the two outputs would not fill the buffer as laid out.
        if (fieldSize != agreement.getFieldSize()) {
            throw new IllegalStateException();
        }
        agreement.calculateAgreement(senderKey, sharedSecret, fieldSize);
        byte[] ephemeralPublic = keyExchange.encodePublicKey((KeyHandle) ephemeral.publicKey);
        // Slot 0 is the secret derived from both agreements, using the three encoded public keys
        // (ephemeral, sender, recipient bundle) concatenated in that order as derivation input;
        // slot 1 is the ephemeral public key that goes out with the envelope.
        byte[][] material = {
                keyExchange.deriveSecret(sharedSecret, ByteArrays.concat(ephemeralPublic,
                        keyExchange.encodePublicKey(senderKey),
                        keyExchange.encodePublicKey((KeyHandle) recipient.publicKey))),
                ephemeralPublic
        };

        EcdhAgreement derived = cipher.deriveKeys((byte) 2, material[0], TEXT_V2_INFO);
        byte[] ephemeralKey = material[1];
        AeadCipher key = (AeadCipher) derived.value;
        // messageId, topicId and envelopeId fill the header's three UUID slots in that order,
        // alongside version 2 and createdAt, the same version and time put into the returned
        // TraceLog.
        byte[] header = buildEnvelopeHeader(messageId, topicId, envelopeId, 2, createdAt);
        byte[] body = plaintext.getBytes(StandardCharsets.UTF_8);
        byte[] encrypted = key.seal(body.length, true, header, body);

        // The ephemeral public key is copied before encoding; both outputs are unpadded base64url.
        return new TraceLog(2, createdAt,
                encodeBase64Url(ByteArrays.copy(ephemeralKey)), encodeBase64Url(encrypted));
    }

    public static byte[] buildEnvelopeHeader(UUID author, UUID conversation, UUID envelopeId, int encryptedTextVersion, long encryptedAt) {
        // Version 1 is accepted with any timestamp, which is then left out; version 2 needs a
        // positive timestamp; any other version throws.
        if (encryptedTextVersion != 1 && (encryptedTextVersion != 2 || encryptedAt <= 0)) throw new IllegalArgumentException("Invalid envelope version or timestamp");
        StringBuilder header = new StringBuilder("[\"").append(author)
                .append("\",\"").append(conversation).append("\",\"").append(envelopeId).append("\"");
        // With author a, conversation c, envelope e and timestamp 42, version 2 yields
        // ["a","c","e",42], while version 1 ends after the third UUID.
        if (encryptedTextVersion == 2) header.append(',').append(encryptedAt);
        return header.append(']').toString().getBytes(StandardCharsets.UTF_8);
    }

    public static String encodeBase64Url(byte[] data) {
        Base64Coder encoder = Base64Support.encoder;
        // Capacity is the padded length, e.g. 65 bytes give 88 characters, of which stripping '='
        // leaves 87.
        ByteArrayOutputStream encoded = new ByteArrayOutputStream((data.length + 2) / 3 * 4);
        try {
            encoder.b(data, data.length, encoded);
        } catch (Exception e) {
            throw new CodecException("exception encoding base64 string: " + e.getMessage(), e, 2);
        }
        // Maps standard base64 to the URL alphabet and drops all padding, the form
        // decodeFixedLength expects.
        return ByteStrings.fromBytes(encoded.toByteArray())
                .replace('+', '-').replace('/', '_').replace("=", "");
    }

    public final String sha256Hex(String publicKey) {
        // Rejects anything other than canonical base64url of exactly 65 bytes.
        byte[] encoded = decodeFixedLength(65, publicKey);
        // Decoded only to check the key; the result is not needed.
        encryptor.keyExchange.decodePublicKey(encoded);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(encoded);
            StringBuilder hex = new StringBuilder(64);
            // Writes two lower-case hex digits per byte, high nibble first; masking after the
            // unsigned shift undoes sign extension, so byte 0xA5 gives "a5".
            for (byte value : digest) {
                hex.append(Character.forDigit((value >>> 4) & 0xF, 16));
                hex.append(Character.forDigit(value & 0xF, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
