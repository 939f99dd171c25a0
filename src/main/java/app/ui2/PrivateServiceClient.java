/*
 * HTTP client bound to one service origin, which the constructor accepts only if it equals the
 * built-in default or passes EnvelopeCodec.isTrustedOrigin. JSON calls go through requestApi,
 * which runs the URI through ServerHealth.preferredUri and hands it to sendRequest. sendRequest
 * posts JSON when a body is given, caps replies at 1 MiB, stores the session cookie when asked,
 * and schedules a probe after any I/O failure that is not an HTTP status error. Authenticated
 * calls read sessionCookie, which a cookie-storing request sets and logout clears. Checked
 * exceptions leave unwrapped through sneakyThrow.
 */
package app.ui2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// Client for the private service HTTP API.
public final class PrivateServiceClient {
    public static final Pattern setCookiePattern = Pattern.compile("");
    public static final Pattern ticketPattern = Pattern.compile("");
    public static final Pattern hashPattern = Pattern.compile("");
    public static final Pattern SESSION_ID_PATTERN = Pattern.compile("[A-Za-z0-9_-]{43}");
    /**
     * Sent as the kd_session cookie; null means no session, and uploadAttachment then fails at
     * once.
     */
    public String sessionCookie;
    public final URI baseUri;

    public PrivateServiceClient(URI baseUri) {
        boolean isOrigin = URI.create("https://api.service.example").equals(baseUri) || EnvelopeCodec.isTrustedOrigin(baseUri.toString());
        if (!isOrigin) throw new IllegalArgumentException("Untrusted private service origin");
        this.baseUri = baseUri;
    }

    /**
     * Returns false when the field is absent and true when it is the Integer 1; any other value,
     * such as a Long 1 or the string "1", raises IOException.
     */
    public static boolean checkCapability(String capability, JSONObject response) throws IOException {
        if (!response.has(capability)) return false;
        if (!Integer.valueOf(1).equals(response.opt(capability))) throw new IOException("Unsupported private service capability");
        return true;
    }

    public static void checkContactResponse(JSONObject response) throws IOException {
        if (!Boolean.TRUE.equals(response.opt(""))) throw new IOException("Invalid response to contact request");
    }

    // Reads at most about 1 KB of the error body and returns its "error" field.
    public static String readErrorMessage(HttpURLConnection connection) {
        try {
            InputStream raw = connection.getErrorStream();
            if (raw == null) return "";
            try (InputStream stream = raw) {
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                byte[] buffer = new byte[256];
                // The cap is checked before each read, so up to 1023 + 256 = 1279 bytes can be
                // collected; a body cut at the cap will usually fail to parse and give the empty
                // result.
                while (output.size() < 1024) {
                    int read = stream.read(buffer);
                    if (read == -1) break;
                    output.write(buffer, 0, read);
                }
                return new JSONObject(output.toString("UTF-8")).optString("error");
            }
        } catch (IOException | JSONException exception) {
            return "";
        }
    }

    public final JSONObject getHealth() throws IOException {
        // A GET that neither sends nor stores the cookie. The document is accepted only when its
        // marker field is the boolean true; otherwise IOException is thrown.
        JSONObject response = requestApi("health", null, false, false);
        if (!Boolean.TRUE.equals(response.opt(""))) throw new IOException("Invalid private service health document");
        return response;
    }

    public final String getRegistrationStatus(String ticket) throws JSONException {
        // The ticket is posted without a session. A missing state raises JSONException, and HTTP
        // failures reach the caller as IOException through sneakyThrow even though it is not
        // declared.
        return requestApi("registration/status", new JSONObject().put("ticket", ticket), false, false).getString("state");
    }

    // Uploads data when it is given, otherwise downloads the attachment.
    public final byte[] uploadAttachment(UUID messageId, UUID attachmentId, byte[] data) throws IOException {
        // With no session the call throws a local 401 before connecting, so callers can handle it
        // like a rejection from the server.
        if (sessionCookie == null) throw new HttpStatusException(401);
        StringBuilder path = new StringBuilder("").append(messageId).append(attachmentId == null ? "" : "" + attachmentId);
        URI uri = ServerHealth.preferredUri(URI.create(baseUri + "/api/attachments" + path));
        HttpURLConnection connection = (HttpURLConnection) uri.toURL().openConnection();
        try {
            connection.setConnectTimeout(7000);
            // The 30 s read timeout, against 7 s for JSON calls, leaves time for bodies of up to
            // 16 MiB plus 16 bytes.
            connection.setReadTimeout(30000);
            connection.setUseCaches(false);
            // Redirects are not followed, so a 3xx fails the status check instead of carrying the
            // cookie to another location.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty("Cookie", "kd_session=" + sessionCookie);
            if (data != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                // Fixed-length streaming sends a Content-Length for the known size instead of
                // chunked transfer.
                connection.setFixedLengthStreamingMode(data.length);
                connection.setRequestProperty("Content-Type", "application/octet-stream");
                // Origin comes from baseUri, not from the URI in use, so it stays the configured
                // origin when preferredUri picks another address.
                connection.setRequestProperty("Origin", baseUri.getScheme() + "://" + baseUri.getRawAuthority());
                try (OutputStream output = connection.getOutputStream()) { output.write(data); }
                int status = connection.getResponseCode();
                // An upload succeeds only on 201 and returns null; a download needs 200 and
                // returns the bytes.
                if (status != 201) throw new HttpStatusException(status);
                return null;
            }
            int status = connection.getResponseCode();
            if (status != 200) throw new HttpStatusException(status);
            try (InputStream stream = connection.getInputStream()) { return EncryptedFile.readLimited(16777216 + 16, stream); }
        } catch (IOException exception) {
            // Only transport failures schedule a probe for the address; an HttpStatusException
            // means the server did answer.
            if (!(exception instanceof HttpStatusException)) ServerHealth.scheduleProbe(uri);
            throw exception;
        } finally {
            connection.disconnect();
        }
    }

    public final void logout() {
        try {
            // The server logout runs only when there is a session. The cookie is cleared in
            // finally, so the client drops it even when the request fails and the exception
            // propagates.
            if (sessionCookie != null) requestApi("logout", new JSONObject(), true, true);
        } finally {
            sessionCookie = null;
        }
    }
    public final boolean migrateContacts(JSONArray contacts) throws IOException, JSONException {
        // Returns true when the server defers the migration and false when no deferred field is
        // present; a deferred value other than Boolean true, including false, raises IOException.
        JSONObject response = requestApi("contacts/migrate", new JSONObject().put("contacts", contacts), true, true);
        checkContactResponse(response);
        if (!response.has("deferred")) return false;
        if (!Boolean.TRUE.equals(response.opt("deferred"))) throw new IOException("Invalid deferred contact migration status");
        return true;
    }

    public final JSONObject requestApi(String path, JSONObject body, boolean auth, boolean storeCookie) {
        // URI.create throws IllegalArgumentException if path holds characters that are illegal in
        // a URI.
        URI configuredUri = URI.create(baseUri + "/api/" + path);
        URI uri = ServerHealth.preferredUri(configuredUri);
        return sendRequest(uri, body, auth, storeCookie);
    }

    public final JSONObject getTelegramRoute() throws IOException, JSONException {
        URI uri = ServerHealth.preferredUri(URI.create(baseUri + "/api/telegram-route"));
        JSONObject response = sendRequest(uri, new JSONObject().put("transport", ""), true, true);
        if (uri.getPort() == 2053) {
            // Over port 2053 the gateway must report 443; it is replaced with the port actually used.
            JSONObject endpoint = response.getJSONObject("gateway");
            if (endpoint.getInt("port") != 443) throw new IOException("Unexpected Telegram relay port");
            endpoint.put("port", 2053);
        }
        return response;
    }

    public final JSONObject sendRequest(URI uri, JSONObject body, boolean auth, boolean storeCookie) {
        try {
            URI declaredOrigin = baseUri;
            HttpURLConnection connection = (HttpURLConnection) uri.toURL().openConnection();
            try {
                connection.setConnectTimeout(7000);
                // Both timeouts are 7 s; a timeout is an IOException that is not a status error,
                // so it also schedules a probe.
                connection.setReadTimeout(7000);
                connection.setUseCaches(false);
                connection.setInstanceFollowRedirects(false);
                connection.setRequestProperty("Accept", "application/json");
                // An auth call with no session still goes out, only without a cookie.
                if (auth && sessionCookie != null) connection.setRequestProperty("Cookie", "kd_session=" + sessionCookie);
                // Without a body the request stays a GET, the HttpURLConnection default.
                if (body != null) {
                    byte[] value = body.toString().getBytes(StandardCharsets.UTF_8);
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setFixedLengthStreamingMode(value.length);
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setRequestProperty("Origin", declaredOrigin.getScheme() + "://" + declaredOrigin.getRawAuthority());
                    try (OutputStream output = connection.getOutputStream()) { output.write(value); }
                }
                int status = connection.getResponseCode();
                // Every non-2xx status becomes an HttpStatusException, and since redirects are off
                // a 3xx lands here too.
                if (status < 200 || status >= 300) {
                    // Only these endpoints have their error message read from the body.
                    boolean trustedState = uri.getPath().contains("/v3/auth/") || uri.getPath().endsWith("/owner/member-status");
                    throw new HttpStatusException(status, trustedState ? readErrorMessage(connection) : "");
                }
                JSONObject response;
                try (InputStream stream = connection.getInputStream()) {
                    ByteArrayOutputStream output = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = stream.read(buffer)) != -1) {
                        // The size is checked before writing, so 1,048,576 bytes is the most
                        // accepted; one byte more fails the whole call.
                        if (output.size() + read > (1024 * 1024)) throw new IOException("Response too large");
                        output.write(buffer, 0, read);
                    }
                    // The body must be a JSON object. Invalid text or an array raises
                    // JSONException, which is not an IOException, so no probe is scheduled before
                    // it leaves through sneakyThrow.
                    response = new JSONObject(new String(output.toByteArray(), StandardCharsets.UTF_8));
                }
                if (storeCookie) {
                    // Only one Set-Cookie value is examined, and the stored session changes only
                    // when the pattern finds a match; otherwise the old value stays.
                    String header = connection.getHeaderField("Set-Cookie");
                    if (header != null) {
                        Matcher matcher = setCookiePattern.matcher(header);
                        if (matcher.find()) sessionCookie = matcher.group(1);
                    }
                }
                return response;
            } catch (IOException exception) {
                if (!(exception instanceof HttpStatusException)) ServerHealth.scheduleProbe(uri);
                throw exception;
            } finally {
                connection.disconnect();
            }
        } catch (Throwable thrown) {
            // Every failure, checked or not, is rethrown as it is, so callers can receive
            // IOException without it being declared.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Without an attachment the plain body goes through postMessage; with one, the same fields
     * plus attachment_id are posted to send.
     */
    public final void sendMessage(UUID senderId, UUID recipientId, TraceLog message, UUID attachmentId) throws IOException {
        try {
            if (attachmentId == null) {
                postMessage("send", senderId, recipientId, message);
                return;
            }
            requestApi("send",
                    new JSONObject().put("", senderId.toString()).put("", recipientId.toString()).put("", message.name)
                    .put("", (String) message.events).put("", message.depth).put("created_at", message.startTime)
                    .put("attachment_id", attachmentId.toString()), true, true);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Posts the trace's name, events, depth and startTime (as created_at) with the session and
     * stores any new cookie; events must be a String or the cast throws ClassCastException.
     */
    public final JSONObject postMessage(String path, UUID senderId, UUID recipientId, TraceLog message) throws JSONException {
        return requestApi(path,
                new JSONObject().put("", senderId.toString()).put("", recipientId.toString()).put("", message.name)
                .put("", (String) message.events).put("", message.depth).put("created_at", message.startTime), true, true);
    }

    /**
     * Starts a login, or a registration when name is given, and returns the server's challenge
     * only after checking it against the request.
     */
    public final MessageData beginAuth(String account, String password, String name, String code, String privateKey) throws IOException, JSONException {
        JSONObject body = new JSONObject().put("email", account).put("password", password);
        String operation = "login";
        // A non-null name switches the request to registration, adding name, code and key, and
        // changes the operation the server must echo back.
        if (name != null) {
            body.put("name", name).put("code", code).put("key", privateKey);
            operation = "register";
        }
        // This request neither sends nor stores the session cookie.
        JSONObject response = requestApi("v3/auth/begin", body, false, false);
        MessageData challenge = new MessageData();
        challenge.title = response.getString("operation");
        challenge.subtitle = response.getString("attempt");
        String accountId = response.getString("account_id");
        challenge.metadata = UUID.fromString(accountId);
        challenge.payload = response.getString("key_sha256");
        // The raw expires_at object is kept so its type can be checked, since getLong also accepts
        // a double or a numeric string.
        Object expiresAt = response.opt("expires_at");
        challenge.timestamp = response.getLong("expires_at");
        challenge.extra = response.getString("");
        challenge.attachment = response.getString("");
        EnvelopeCodec.decodeFixedLength(32, challenge.subtitle);
        // The challenge fails unless the echoed operation matches and account_id survives a UUID
        // round trip; an upper-case id fails because UUID.toString is lower case. key_sha256 must
        // match hashPattern, and expires_at must be integral and later than now in milliseconds,
        // so a value given in seconds such as 1,700,000,000 is always in the past and fails.
        if (!operation.equals(challenge.title) || !challenge.metadata.toString().equals(accountId)
                || !hashPattern.matcher((String) challenge.payload).matches() || !(expiresAt instanceof Integer || expiresAt instanceof Long)
                || challenge.timestamp <= System.currentTimeMillis()) throw new IOException("Invalid or expired device proof challenge");
        return challenge;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
