package gate;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The saved state of the private service: a file of the slot, encrypted (AES-GCM, IV first) with
 * the key-store key STATE_ALIAS. Each session has its own key-store entry, named by aliasFor.
 */
public final class SecureStorage {
    public static final String STATE_ALIAS = "kd_state";

    public final File file;

    public SecureStorage(Context context, int slot) {
        file = new File(context.getFilesDir(), "kd_state_" + slot + ".bin");
    }

    public static KeyStore keyStore() throws GeneralSecurityException {
        KeyStore store = KeyStore.getInstance("AndroidKeyStore");
        try {
            store.load(null);
        } catch (IOException e) {
            throw new GeneralSecurityException(e);
        }
        return store;
    }

    public String aliasFor(String session) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(session.getBytes(StandardCharsets.UTF_8));
        return "kd_session_" + Base64.encodeToString(digest, 0, 12, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    // Null when nothing was saved.
    public JSONObject loadState() throws IOException, GeneralSecurityException, JSONException {
        if (!file.exists()) return null;
        byte[] data;
        try (FileInputStream in = new FileInputStream(file)) {
            data = in.readAllBytes();
        }
        KeyStore store = keyStore();
        if (!store.containsAlias(STATE_ALIAS)) return null;
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, (SecretKey) store.getKey(STATE_ALIAS, null), new GCMParameterSpec(128, data, 0, 12));
        return new JSONObject(new String(cipher.doFinal(data, 12, data.length - 12), StandardCharsets.UTF_8));
    }
}
