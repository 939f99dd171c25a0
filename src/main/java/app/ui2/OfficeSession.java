package app.ui2;

import android.content.Context;
import android.os.SystemClock;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import org.json.JSONException;
import org.json.JSONObject;

public final class OfficeSession {
    public static final String origin = "https://" + URI.create("https://portal.example/suite").getHost();

    public final long expiresAt;
    public final SecretKey key;
    public final String session;
    public final String ticket;
    public volatile HttpURLConnection connection;

    public OfficeSession(String session, String ticket, long expiresAt, SecretKey key) {
        this.session = session;
        this.ticket = ticket;
        this.expiresAt = expiresAt;
        this.key = key;
    }

    public static HttpURLConnection openConnection(String url, String method, String sessionId, String bearerTicket) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) ServerHealth.preferredUri(URI.create(url)).toURL().openConnection(Proxy.NO_PROXY);
        connection.setRequestMethod(method);
        connection.setInstanceFollowRedirects(false);
        connection.setUseCaches(false);
        connection.setConnectTimeout(6000);
        connection.setReadTimeout(30000);
        connection.setRequestProperty("Origin", origin);
        connection.setRequestProperty("Cookie", "kd_session=".concat(sessionId));
        if (bearerTicket != null) {
            connection.setRequestProperty("Authorization", "Bearer " + bearerTicket);
        }
        return connection;
    }

    public static OfficeSession open(Context context, int account) throws IOException, GeneralSecurityException, JSONException {
        JSONObject state = new EngineConnection(context, account).readPrivateState();
        String sessionId = state == null ? "" : state.optString("session");
        if (!sessionId.matches("[A-Za-z0-9_-]{43}")) {
            throw new IOException("login_required");
        }
        long openedAt = SystemClock.elapsedRealtime();
        HttpURLConnection connection = openConnection(
            "https://portal.example/suite/api/office",
            "POST",
            sessionId,
            null
        );
        try {
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(2);
            try (OutputStream output = connection.getOutputStream()) {
                output.write(new byte[] { '{', '}' });
            }
            checkResponse(connection.getResponseCode(), HttpURLConnection.HTTP_OK);
            JSONObject grant;
            try (InputStream input = connection.getInputStream()) {
                ByteArrayOutputStream collected = new ByteArrayOutputStream();
                byte[] buffer = new byte[256];
                for (;;) {
                    int read = input.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    if (collected.size() + read > 4096) {
                        throw new IOException("office_invalid_grant");
                    }
                    collected.write(buffer, 0, read);
                }
                grant = new JSONObject(collected.toString("UTF-8"));
            }
            String ticket = grant.getString("ticket");
            long duration = grant.getLong("duration");
            if (!ticket.matches("[A-Za-z0-9_-]{43}") || duration < 1 || duration > 1800) {
                throw new IOException("office_invalid_grant");
            }
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            return new OfficeSession(sessionId, ticket, openedAt + duration * 1000L, generator.generateKey());
        } finally {
            connection.disconnect();
        }
    }

    public static void checkResponse(int code, int expected) throws IOException {
        if (code == expected) {
            return;
        }
        if (code == HttpURLConnection.HTTP_UNAUTHORIZED) {
            throw new IOException("login_required");
        }
        if (code == HttpURLConnection.HTTP_FORBIDDEN || code == HttpURLConnection.HTTP_NOT_FOUND) {
            throw new IOException("office_expired");
        }
        if (code == HttpURLConnection.HTTP_CONFLICT) {
            throw new IOException("office_busy");
        }
        throw new IOException("office_unavailable");
    }

    public final long remainingMillis() {
        return Math.max(0L, expiresAt - SystemClock.elapsedRealtime());
    }

    public final void upload(ByteArrayInputStream input, long size, OfficeDocumentSource progress) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (remainingMillis() == 0) {
            throw new IOException("office_expired");
        }
        if (size < 1 || size > 33554432) {
            throw new IOException("office_document_unavailable");
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        cipher.updateAAD(("kod-dela-office-v1\u0000" + ticket).getBytes(StandardCharsets.UTF_8));
        byte[] nonce = cipher.getIV();
        if (nonce.length != 12) {
            throw new IOException("office_invalid_nonce");
        }
        HttpURLConnection uploadConnection = openConnection(
            "https://portal.example/suite/api/office/blob",
            "PUT",
            session,
            ticket
        );
        connection = uploadConnection;
        try {
            uploadConnection.setDoOutput(true);
            uploadConnection.setRequestProperty("Content-Type", "application/octet-stream");
            // 1 version byte + 12-byte nonce + 16-byte GCM tag around the ciphertext
            uploadConnection.setFixedLengthStreamingMode(29 + size);
            byte[] buffer = new byte[65536];
            long sent = 0;
            try (OutputStream output = uploadConnection.getOutputStream()) {
                output.write(1);
                output.write(nonce);
                for (;;) {
                    int read = input.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    sent += read;
                    if (sent > size) {
                        throw new IOException("office_document_unavailable");
                    }
                    byte[] encrypted = cipher.update(buffer, 0, read);
                    if (encrypted != null) {
                        output.write(encrypted);
                    }
                    if (progress != null) {
                        progress.postProgress((int) (sent * 100 / size));
                    }
                }
                if (sent != size) {
                    throw new IOException("office_document_unavailable");
                }
                output.write(cipher.doFinal());
            } finally {
                Arrays.fill(buffer, (byte) 0);
            }
            checkResponse(uploadConnection.getResponseCode(), HttpURLConnection.HTTP_NO_CONTENT);
        } finally {
            connection = null;
            uploadConnection.disconnect();
        }
    }
}
