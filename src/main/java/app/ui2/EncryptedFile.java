/*
 * Describes one media file encrypted with AES-GCM and encrypts or decrypts its bytes. parse turns
 * a prefixed JSON text into an instance and returns null when any field is bad or out of range.
 * readLimited reads a stream up to a byte cap. crypt checks the data length against the declared
 * size, then runs AES/GCM with the file's key and nonce and binds the file id as additional
 * authenticated data.
 */
package app.ui2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class EncryptedFile {
    public static final SecureRandom random = new SecureRandom();
    public final UUID id;
    public final String name;
    public final String mime;
    public final int size;
    public final byte[] key;
    public final byte[] nonce;

    public EncryptedFile(UUID id, String name, String mime, int size, byte[] key, byte[] nonce) {
        this.id = id;
        this.name = name;
        this.mime = mime;
        this.size = size;
        this.key = key;
        this.nonce = nonce;
    }

    public static EncryptedFile parse(String text) {
        // The prefix and the 1500-character cap are checked before any JSON is parsed.
        if (text != null && text.startsWith("\u001EKD1:A") && text.length() <= 1500) {
            try {
                // The JSON payload follows the 6-character prefix
                JSONObject json = new JSONObject(text.substring(6));
                String fileName = json.getString("name");
                int fileSize = json.getInt("size");
                // The key must be 32 bytes (AES-256) and the nonce 12 bytes, the usual GCM nonce
                // length; any exception from decoding lands in the catch below and makes parse
                // return null.
                byte[] keyBytes = EnvelopeCodec.decodeFixedLength(32, json.getString("key"));
                byte[] nonceBytes = EnvelopeCodec.decodeFixedLength(12, json.getString("nonce"));
                // The name must be non-blank, at most 128 characters, and free of control
                // characters, '/' and '\'. The size must be from 1 byte to 16 MiB (0x1000000).
                if (!fileName.trim().isEmpty() && fileName.length() <= 128 && !fileName.matches("(?s).*[\\p{Cntrl}/\\\\].*") && fileSize >= 1 && fileSize <= 0x1000000) {
                    // getString throws when mime is missing, so the whole text is rejected; a mime
                    // that is present but does not fit type/subtype becomes
                    // application/octet-stream.
                    String mimeType = json.getString("mime");
                    return new EncryptedFile(
                            UUID.fromString(json.getString("id")),
                            fileName,
                            mimeType == null || !mimeType.matches("[a-zA-Z0-9+.-]{1,60}/[a-zA-Z0-9+.-]{1,60}") ? "application/octet-stream" : mimeType,
                            fileSize,
                            keyBytes,
                            nonceBytes
                    );
                }
            }
            catch(Exception ignored) {
                return null;
            }
        }
        // Also reached when a field fails validation, not only when the prefix or length check
        // fails.
        return null;
    }

    /**
     * Reads in 32 KiB chunks and throws as soon as a chunk would push the total past limit. For
     * example, with limit 100 and 60 bytes held, a 50-byte read throws, while a total of exactly
     * 100 is accepted.
     */
    public static byte[] readLimited(int limit, InputStream stream) throws IOException {
        if (stream == null) {
            throw new IOException("Missing media stream");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[0x8000];
        int read;
        while((read = stream.read(buffer)) != -1) {
            if(read > limit - out.size()) {
                throw new IOException("Media too large");
            }
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    /**
     * mode is a Cipher mode constant: 1 (encrypt) expects exactly size bytes. For example, size
     * 1000 needs 1000 bytes to encrypt and 1016 bytes to decrypt.
     */
    public final byte[] crypt(int mode, byte[] data) throws GeneralSecurityException {
        // In decrypt mode the input also carries the 16-byte GCM tag
        if(data.length != this.size + (mode == 2 ? 16 : 0)) {
            throw new GeneralSecurityException("Wrong media size");
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        // 0x80 sets a 128-bit authentication tag.
        cipher.init(mode, new SecretKeySpec(this.key, "AES"), new GCMParameterSpec(0x80, this.nonce));
        // The id string is authenticated, so decrypting under a different id fails with
        // AEADBadTagException even when the key and nonce match.
        cipher.updateAAD(this.id.toString().getBytes(StandardCharsets.US_ASCII));
        return cipher.doFinal(data);
    }
}
