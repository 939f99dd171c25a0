/*
 * Keeps one biometric-locked secret per name. The constructor reads the hex ciphertext and iv from
 * a preferences file named after it. createCryptoObject builds an AES/GCM cipher over a single
 * keystore key for the biometric prompt. Callers fill encryptedData and iv after using the cipher,
 * then call save to write both back.
 */
package app.misc;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

import org.telegram.messenger.ApplicationLoader;
import org.telegram.messenger.FileLog;

/**
 * A password kept encrypted with a key of the Android keystore that only opens after biometric
 * authentication. encryptedData and iv are stored together, in hex.
 */
public final class BiometricPasswordStore {
    /**
     * One keystore alias serves every instance; only the preferences file differs by name.
     */
    private static final String KEY_NAME = "wallet_biometric";
    public final String name;
    public String encryptedData;
    public String iv;

    public BiometricPasswordStore(String name) {
        this.name = name;
        SharedPreferences prefs = prefs();
        encryptedData = prefs.getString("data", null);
        iv = prefs.getString("iv", null);
    }

    private SharedPreferences prefs() {
        return ApplicationLoader.applicationContext.getSharedPreferences("biometric_" + name, Context.MODE_PRIVATE);
    }

    /** A cipher for encrypting (or, with decrypt, for the stored iv) wrapped for the prompt. */
    public final androidx.biometric.v createCryptoObject(boolean decrypt) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            // AndroidKeyStore must be loaded, with no input stream, before its aliases can be
            // checked or read.
            keyStore.load(null);
            // The key is generated once and then reused. Because it requires user authentication,
            // the cipher only works after the user passes the prompt.
            if (!keyStore.containsAlias(KEY_NAME)) {
                KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                generator.init(new KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                        .setUserAuthenticationRequired(true)
                        .build());
                generator.generateKey();
            }
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Without a stored iv there is nothing to decrypt against, so a decrypt request falls
            // through to a fresh encryption cipher, which picks its own iv.
            if (decrypt && iv != null) {
                // 128 is the GCM tag length in bits, and the iv must be the one saved with the
                // ciphertext.
                cipher.init(Cipher.DECRYPT_MODE, key, new javax.crypto.spec.GCMParameterSpec(128, hex(iv)));
            } else {
                cipher.init(Cipher.ENCRYPT_MODE, key);
            }
            return new androidx.biometric.v(cipher);
        } catch (KeyPermanentlyInvalidatedException e) {
            FileLog.error(e);
            try {
                KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
                keyStore.load(null);
                keyStore.deleteEntry(KEY_NAME);
            } catch (Exception e2) {
                FileLog.error(e2);
                return null;
            }
            return createCryptoObject(decrypt);
        } catch (Exception e) {
            FileLog.error(e);
            return null;
        }
    }

    /**
     * Two hex digits make one byte: "0aff" gives {10, -1}. A trailing odd digit is ignored.
     */
    private static byte[] hex(String text) {
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    public final void save() {
        // apply writes in the background, so the fields stay the values in use until the file
        // catches up.
        prefs().edit().putString("data", encryptedData).putString("iv", iv).apply();
    }
}
