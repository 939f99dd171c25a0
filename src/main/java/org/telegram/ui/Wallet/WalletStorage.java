/*
 * Holds an Ed25519 key pair as byte arrays: open() reads both halves as Base64 from preferences,
 * and create() generates and stores a new pair. isInvalid() rejects a closed key or one of the
 * wrong shape.
 */
package org.telegram.ui.Wallet;

import android.content.SharedPreferences;
import android.util.Base64;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;

/**
 * The wallet key of this device, opened for one use. close() wipes the secret, so a holder that
 * keeps the key beyond its own work takes a copy().
 */
public final class WalletStorage {
    public final byte[] secret;
    public final byte[] publicKey;
    private boolean closed;

    public WalletStorage(byte[] secret, byte[] publicKey) {
        this.secret = secret;
        this.publicKey = publicKey;
    }

    public static WalletStorage open(SharedPreferences prefs) {
        String secret = prefs.getString("key", null);
        String publicKey = prefs.getString("pub", null);
        // A missing half means there is no stored key, so null is returned rather than a partial
        // key.
        if (secret == null || publicKey == null) {
            return null;
        }
        return new WalletStorage(Base64.decode(secret, Base64.NO_WRAP), Base64.decode(publicKey, Base64.NO_WRAP));
    }

    public static WalletStorage create(SharedPreferences prefs, WalletEngine2 engine) {
        try {
            KeyPair pair = KeyPairGenerator.getInstance("Ed25519").generateKeyPair();
            byte[] encoded = pair.getPublic().getEncoded();
            // getEncoded() gives the X.509 form, whose last 32 bytes are the raw public key; the
            // secret stays in its full encoded form.
            WalletStorage storage = new WalletStorage(pair.getPrivate().getEncoded(), Arrays.copyOfRange(encoded, encoded.length - 32, encoded.length));
            prefs.edit()
                    .putString("key", Base64.encodeToString(storage.secret, Base64.NO_WRAP))
                    .putString("pub", Base64.encodeToString(storage.publicKey, Base64.NO_WRAP))
                    .apply();
            return storage;
        } catch (Exception e) {
            WalletAccount.log("key generation failed: " + e);
            return null;
        }
    }

    public final WalletStorage copy() {
        // Clones both arrays, so closing either the copy or the original leaves the other's secret
        // intact.
        return new WalletStorage(secret.clone(), publicKey.clone());
    }

    public final boolean isInvalid() {
        // A public key of any length other than 32 bytes counts as invalid, as does an empty
        // secret.
        return closed || secret.length == 0 || publicKey.length != 32;
    }

    public final void close() {
        closed = true;
        Arrays.fill(secret, (byte) 0);
    }
}
