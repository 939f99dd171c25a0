/*
 * Finishes a password-storing step after an authentication result arrives. It encrypts the
 * password with the cipher of a crypto object, or clears it when empty, persists the result in the
 * BiometricPasswordStore, and then reports a Boolean to the callback. The incoming success value
 * is forwarded unchanged unless encryption or saving throws, in which case false is sent. When
 * authResult is null, nothing is stored and the incoming value passes straight through.
 */
package app.misc;

import android.os.Build;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;

import app.dispatch.BooleanCallback;

import org.telegram.messenger.FileLog;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.e20;

public final class BiometricCryptoCallback implements e20 {

    public final BooleanCallback callback;
    public final BiometricPasswordStore cipherOwner;
    public final String password;

    public BiometricCryptoCallback(BiometricPasswordStore cipherOwner, String password, BooleanCallback callback) {
        this.cipherOwner = cipherOwner;
        this.password = password;
        this.callback = callback;
    }

    @Override
    public final void a(final Object successObject, final Object authResultObject, final Object cryptoObject) {
        Boolean result = (Boolean) successObject;
        final String str = this.password;
        final androidx.biometric.u_2 authResult = (androidx.biometric.u_2) authResultObject;
        androidx.biometric.v cryptoObject2 = (androidx.biometric.v) cryptoObject;
        final BiometricPasswordStore cipherOwner = this.cipherOwner;
        cipherOwner.getClass();
        if (authResult != null) {
            try {
                // A null or empty password clears both stored fields, and save() then persists the
                // cleared state.
                if (TextUtils.isEmpty(str)) {
                    cipherOwner.encryptedData = null;
                    cipherOwner.iv = null;
                } else {
                    // On API 30 and above, the crypto object passed in is ignored and a new one
                    // comes from the store. Below 30, the passed one is used.
                    if (Build.VERSION.SDK_INT >= 30) {
                        cryptoObject2 = cipherOwner.createCryptoObject(false);
                    }
                    if (cryptoObject2 != null) {
                        Cipher cipher = cryptoObject2.b;
                        // The password is encrypted as UTF-8 and hex-encoded. The IV is read from
                        // the same cipher after doFinal and stored beside it, because decryption
                        // with this cipher needs it.
                        cipherOwner.encryptedData = Utilities.bytesToHex(cipher.doFinal(str.getBytes(StandardCharsets.UTF_8)));
                        cipherOwner.iv = Utilities.bytesToHex(cipher.getIV());
                    } else {
                        // Thrown inside the try, so it is logged, the result becomes false and
                        // save() is skipped.
                        throw new RuntimeException("No cryptoObject found");
                    }
                }
                cipherOwner.save();
            } catch (Exception e) {
                FileLog.error(e);
                result = false;
            }
        }
        this.callback.onResult(result);
    }
}
