// Stand-in for the private Kod Dela service (gate, service, api, portal, office editor and update hosts), in memory.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTPS server on port 443 (and 2053, the service's backup port) answering the paths the client
 * calls. The host names reach it through -Djdk.net.hosts.file, which maps them to a loopback address
 * (the one it listens on); its certificate comes from
 * the key store named by -Dstandin.keystore (PKCS12, password -Dstandin.password, default
 * "changeit"), made at build time with keytool. State lives in memory for the life of the JVM.
 */
public final class PrivateServiceStandIn {
    public static final class Account {
        public final UUID id = UUID.randomUUID();
        public final String login;
        public String name;
        public String password;
        public String key;
        public final String role;
        public final String sponsor;
        public String status = "new";
        public boolean revoked;
        public String totpSecret;
        public boolean totpEnabled;

        public Account(String login, String name, String password, String role, String sponsor) {
            this.login = login;
            this.name = name;
            this.password = password;
            this.role = role;
            this.sponsor = sponsor;
        }

        public JSONObject toJson() throws JSONException {
            return new JSONObject().put("id", id.toString()).put("name", name).put("key", key == null ? JSONObject.NULL : key)
                    .put("role", role).put("login", login).put("member_status", status);
        }
    }

    public static final class Request {
        public final UUID id = UUID.randomUUID();
        public final String login, sponsor, note;
        public final long created = System.currentTimeMillis();
        public String state = "pending";

        public Request(String login, String sponsor, String note) {
            this.login = login;
            this.sponsor = sponsor;
            this.note = note;
        }
    }

    public static final long REQUEST_LIFETIME_MS = 5L * 24 * 60 * 60 * 1000;
    public static final SecureRandom random = new SecureRandom();
    public static final Map<String, Account> accounts = new LinkedHashMap<>();
    public static final Map<String, Account> sessions = new HashMap<>();
    public static final Map<String, Request> requests = new LinkedHashMap<>();
    public static final Map<UUID, List<JSONObject>> inboxes = new HashMap<>();
    public static final Map<String, byte[]> attachments = new HashMap<>();
    public static final Map<String, String[]> registrationCodes = new HashMap<>();
    public static final Map<String, Object[]> officeTickets = new HashMap<>();
    public static final JSONArray releases = new JSONArray();
    /** The release files by name, as /app/downloads/<name> serves them. */
    public static final Map<String, byte[]> downloads = new HashMap<>();
    private static final List<HttpsServer> servers = new ArrayList<>();

    public static synchronized void start() throws Exception {
        if (!servers.isEmpty()) return;
        char[] password = System.getProperty("standin.password", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream input = new FileInputStream(System.getProperty("standin.keystore"))) {
            keyStore.load(input, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(keys.getKeyManagers(), null, random);
        // SunJSSE lists its named groups once per JVM through AlgorithmParameters "EC"; Conscrypt,
        // which Robolectric puts first, refuses the binary-field curves among them and the list
        // fails for good, so it is made here with Conscrypt set aside for the moment.
        Provider conscrypt = Security.getProvider("Conscrypt");
        int position = java.util.Arrays.asList(Security.getProviders()).indexOf(conscrypt) + 1;
        if (conscrypt != null) Security.removeProvider("Conscrypt");
        try {
            tls.createSSLEngine();
        } finally {
            if (conscrypt != null) Security.insertProviderAt(conscrypt, position);
        }
        // The owner account signs members in; its password can be set for a run.
        Account owner = new Account("admin", "Владелец", System.getProperty("standin.adminPassword", "owner-password-1"), "owner", "");
        owner.status = "established";
        accounts.put(owner.login, owner);
        for (int port : new int[]{443, 2053}) {
            HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("gate.example"), port), 0);
            server.setHttpsConfigurator(new HttpsConfigurator(tls));
            server.createContext("/", PrivateServiceStandIn::handle);
            server.start();
            servers.add(server);
        }
    }

    public static synchronized void stop() {
        for (HttpsServer server : servers) server.stop(0);
        servers.clear();
    }

    public static void main(String[] args) throws Exception {
        start();
    }

    public static void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            synchronized (PrivateServiceStandIn.class) {
                switch (host) {
                    case "gate.example":
                    case "service.example":
                    case "mirror.example":
                        if (path.startsWith("/app/api/")) {
                            api(exchange, path.substring(9), query, body);
                        } else if (path.equals("/api/office/blob")) {
                            office(exchange, "blob", body);
                        } else {
                            send(exchange, 404, error("not_found"));
                        }
                        return;
                    case "api.service.example":
                        if (path.startsWith("/api/")) api(exchange, path.substring(5), query, body);
                        else send(exchange, 404, error("not_found"));
                        return;
                    case "portal.example":
                        if (path.startsWith("/suite/api/office")) office(exchange, path.substring(17).replace("/", ""), body);
                        else send(exchange, 404, error("not_found"));
                        return;
                    case "office.example":
                        sendBytes(exchange, 200, "text/html; charset=utf-8", EDITOR_PAGE.getBytes(StandardCharsets.UTF_8));
                        return;
                    case "updates.example":
                        if (path.equals("/app/updates/clients.json")) {
                            sendBytes(exchange, 200, "application/json", releases.toString().getBytes(StandardCharsets.UTF_8));
                        } else if (path.startsWith("/app/downloads/") && downloads.containsKey(path.substring(15))) {
                            sendBytes(exchange, 200, "application/vnd.android.package-archive", downloads.get(path.substring(15)));
                        } else {
                            send(exchange, 404, error("not_found"));
                        }
                        return;
                    default:
                        send(exchange, 404, error("unknown_host"));
                }
            }
        } catch (JSONException | RuntimeException e) {
            send(exchange, 400, new JSONObject().toString());
        } finally {
            exchange.close();
        }
    }

    public static void api(HttpExchange exchange, String name, String query, byte[] raw) throws IOException, JSONException {
        boolean post = "POST".equals(exchange.getRequestMethod());
        JSONObject body = post && raw.length > 0 && raw[0] == '{' ? new JSONObject(new String(raw, StandardCharsets.UTF_8)) : new JSONObject();
        Account me = sessions.get(cookie(exchange));
        if (name.startsWith("attachments/")) {
            attachment(exchange, me, name.substring(12), raw);
            return;
        }
        JSONObject answer = new JSONObject();
        switch (name) {
            case "health":
                send(exchange, 200, answer.put("ok", true).toString());
                return;
            case "":
                // The bare api path: a GET asks for the session's account, a POST acknowledges
                // delivered inbox messages.
                if (me == null) break;
                if (post) {
                    acknowledge(me, body.optJSONArray("ids"));
                    send(exchange, 200, answer.put("ok", true).toString());
                } else {
                    send(exchange, 200, answer.put("ok", true).put("account", me.toJson()).toString());
                }
                return;
            case "registration/request": {
                String login = body.optString("login");
                Account existing = accounts.get(login);
                Request request = requests.get(login);
                String state;
                if (existing != null) state = "account_exists";
                else if (request != null && !expired(request) && !"declined".equals(request.state)) state = request.state;
                else {
                    requests.put(login, new Request(login, body.optString("sponsor"), body.optString("note")));
                    state = "pending";
                }
                send(exchange, 200, answer.put("state", state).toString());
                return;
            }
            case "registration/status": {
                Request request = requests.get(body.optString("ticket"));
                String state = request == null ? "expired" : expired(request) ? "expired" : request.state;
                send(exchange, 200, answer.put("state", state).toString());
                return;
            }
            case "registration/cancel": {
                String login = body.optString("login");
                String state = accounts.containsKey(login) ? "registered" : "cancelled";
                requests.remove(login);
                send(exchange, 200, answer.put("state", state).toString());
                return;
            }
            case "registration/sponsorships": {
                if (me == null) break;
                if (post) {
                    for (Request request : requests.values()) {
                        if (request.id.toString().equals(body.optString("id")) && request.sponsor.equals(me.login)
                                && "pending".equals(request.state)) {
                            request.state = body.optBoolean("approve") ? "approved" : "declined";
                            send(exchange, 200, answer.put("ok", true).toString());
                            return;
                        }
                    }
                    send(exchange, 404, error("request_not_found"));
                    return;
                }
                JSONArray items = new JSONArray();
                for (Request request : requests.values()) {
                    if (request.sponsor.equals(me.login) && "pending".equals(request.state) && !expired(request)) {
                        items.put(new JSONObject().put("id", request.id.toString()).put("login", request.login)
                                .put("note", request.note).put("created_at", request.created));
                    }
                }
                send(exchange, 200, answer.put("items", items).toString());
                return;
            }
            case "registration/vouches": {
                if (me == null) break;
                JSONArray items = new JSONArray();
                for (Account account : accounts.values()) {
                    if (account.sponsor.equals(me.login) && account.key != null) {
                        items.put(account.toJson().put("revokedAt", account.revoked ? (Object) System.currentTimeMillis() : JSONObject.NULL));
                    }
                }
                send(exchange, 200, answer.put("items", items).toString());
                return;
            }
            case "registration/trust-state":
                if (me == null) break;
                send(exchange, 200, answer.put("revoked", me.revoked).put("erase", new JSONArray()).toString());
                return;
            case "login": {
                Account account = accounts.get(body.optString("email"));
                if (account == null || account.revoked || !account.password.equals(body.optString("password"))) {
                    send(exchange, 401, error("invalid_login"));
                    return;
                }
                signIn(exchange, account);
                return;
            }
            case "register": {
                String login = body.optString("email");
                Request request = requests.get(login);
                String[] code = registrationCodes.get(body.optString("code"));
                boolean allowed = request != null && "approved".equals(request.state) || code != null && code[0].equals(login);
                if (!allowed || accounts.containsKey(login) || body.optString("password").length() < 12) {
                    send(exchange, 403, error("registration_not_allowed"));
                    return;
                }
                Account account = new Account(login, body.optString("name"), body.optString("password"), "member",
                        request != null ? request.sponsor : "admin");
                account.key = body.optString("key", null);
                accounts.put(login, account);
                requests.remove(login);
                signIn(exchange, account);
                return;
            }
            case "enroll":
            case "me":
                if (me == null) break;
                if (post && body.has("key")) me.key = body.getString("key");
                send(exchange, 200, answer.put("account", me.toJson()).toString());
                return;
            case "logout":
                sessions.remove(cookie(exchange));
                send(exchange, 200, answer.put("ok", true).toString());
                return;
            case "account/totp":
                if (me == null) break;
                totp(exchange, me, body);
                return;
            case "v3/auth/authenticator":
                // The same two-step protection as account/totp, asked as {action, password, otp}.
                if (me == null) break;
                totp(exchange, me, new JSONObject().put("step", body.optString("action"))
                        .put("password", body.optString("password")).put("code", body.optString("otp")));
                return;
            case "contacts/migrate":
            case "history/ack":
            case "contacts/requests":
                if (me == null) break;
                send(exchange, 200, answer.put("ok", true).toString());
                return;
            case "history/delete":
                if (me == null) break;
                send(exchange, 200, answer.put("waiting", body.optBoolean("receipt")).toString());
                return;
            case "send": {
                if (me == null) break;
                // The message is kept for its recipient as it was sent, with a server id and time.
                JSONObject message = new JSONObject(body.toString()).put("sender", me.id.toString())
                        .put("server_id", UUID.randomUUID().toString()).put("created_at", body.optLong("created_at", System.currentTimeMillis()));
                for (Account account : accounts.values()) {
                    if (!account.id.equals(me.id)) inboxes.computeIfAbsent(account.id, id -> new ArrayList<>()).add(message);
                }
                send(exchange, 200, answer.put("ok", true).toString());
                return;
            }
            case "owner/member-status":
            case "owner/sponsorships":
            case "owner/registration-code":
            case "registration/trust":
            case "registration/directory":
                if (me == null) break;
                if (!"owner".equals(me.role)) {
                    send(exchange, 403, error("owner_required"));
                    return;
                }
                owner(exchange, name, body);
                return;
            case "telegram-route":
                if (me == null) break;
                send(exchange, 200, answer.put("duration", 60).put("gateway", new JSONObject().put("host", "service.example")
                        .put("port", 443).put("security", "tls").put("transport", "ws").put("path", "/app/telegram-transport")).toString());
                return;
            default:
                if (name.startsWith("directory")) {
                    if (me == null) break;
                    JSONArray members = new JSONArray();
                    for (Account account : accounts.values()) {
                        if (!account.id.equals(me.id) && account.key != null && !account.revoked) members.put(account.toJson());
                    }
                    send(exchange, 200, answer.put("members", members).toString());
                    return;
                }
                if (name.startsWith("inbox")) {
                    if (me == null) break;
                    JSONArray items = new JSONArray(inboxes.getOrDefault(me.id, new ArrayList<>()));
                    send(exchange, 200, answer.put("items", items).put("next", JSONObject.NULL).toString());
                    return;
                }
                // Device-proof sign-in (v3/auth) is not offered: the health document announces no
                // device_proof capability.
                send(exchange, 404, error("not_found"));
                return;
        }
        send(exchange, 401, error("login_required"));
    }

    public static void owner(HttpExchange exchange, String name, JSONObject body) throws IOException, JSONException {
        JSONObject answer = new JSONObject();
        switch (name) {
            case "owner/member-status": {
                for (Account account : accounts.values()) {
                    if (account.id.toString().equals(body.optString("id"))) {
                        account.status = body.optString("status");
                        send(exchange, 200, answer.put("status", "owner_status_changed").toString());
                        return;
                    }
                }
                send(exchange, 404, error("member_not_found"));
                return;
            }
            case "owner/registration-code": {
                String code = token();
                registrationCodes.put(code, new String[]{body.optString("login"), body.optString("key")});
                send(exchange, 200, answer.put("code", code).toString());
                return;
            }
            case "registration/directory":
                send(exchange, 200, answer.put("links", new JSONArray()).toString());
                return;
            default: {
                // Who vouched for whom, and the members' statuses for the trust list.
                JSONArray items = new JSONArray();
                JSONArray members = new JSONArray();
                for (Account account : accounts.values()) {
                    if (!account.sponsor.isEmpty()) items.put(new JSONObject().put("sponsor", account.sponsor).put("member", account.login));
                    members.put(account.toJson().put("status", account.status));
                }
                send(exchange, 200, answer.put("items", items).put("members", members).toString());
            }
        }
    }

    // Two-step protection: "status", "start" (password, gives the secret), "enable" (code) and
    // "disable" (password and code); codes are RFC 6238 with 30 s steps and 6 digits.
    public static void totp(HttpExchange exchange, Account me, JSONObject body) throws IOException, JSONException {
        String step = body.optString("step");
        boolean passwordOk = me.password.equals(body.optString("password"));
        if (step.equals("status")) {
            send(exchange, 200, new JSONObject().put("enabled", me.totpEnabled).toString());
        } else if (step.equals("start")) {
            if (me.totpEnabled) send(exchange, 409, error("totp_already_enabled"));
            else if (!passwordOk) send(exchange, 401, error("invalid_login"));
            else {
                byte[] secret = new byte[20];
                random.nextBytes(secret);
                me.totpSecret = base32(secret);
                send(exchange, 200, new JSONObject().put("secret", me.totpSecret).toString());
            }
        } else if (me.totpSecret == null) {
            send(exchange, 409, error("totp_setup_expired"));
        } else if (!totpMatches(me.totpSecret, body.optString("code")) || step.equals("disable") && !passwordOk) {
            send(exchange, 401, error(passwordOk ? "invalid_totp" : "invalid_login"));
        } else {
            me.totpEnabled = step.equals("enable");
            if (!me.totpEnabled) me.totpSecret = null;
            send(exchange, 200, new JSONObject().put("enabled", me.totpEnabled).toString());
        }
    }

    public static boolean totpMatches(String secret, String code) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec(base32Decode(secret), "HmacSHA1"));
            long step = System.currentTimeMillis() / 30_000L;
            for (long counter = step - 1; counter <= step + 1; counter++) {
                byte[] hash = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(counter).array());
                int offset = hash[hash.length - 1] & 15;
                int value = (java.nio.ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7fffffff) % 1_000_000;
                if (String.format("%06d", value).equals(code)) return true;
            }
            return false;
        } catch (java.security.GeneralSecurityException e) {
            return false;
        }
    }

    public static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

    public static String base32(byte[] data) {
        StringBuilder out = new StringBuilder();
        for (int bit = 0; bit < data.length * 8; bit += 5) {
            int value = 0;
            for (int i = 0; i < 5; i++) {
                int index = bit + i;
                value = value << 1 | (index < data.length * 8 ? data[index / 8] >> (7 - index % 8) & 1 : 0);
            }
            out.append(BASE32.charAt(value));
        }
        return out.toString();
    }

    public static byte[] base32Decode(String text) {
        byte[] out = new byte[text.length() * 5 / 8];
        for (int bit = 0; bit < out.length * 8; bit++) {
            int value = BASE32.indexOf(text.charAt(bit / 5)) >> (4 - bit % 5) & 1;
            out[bit / 8] |= value << (7 - bit % 8);
        }
        return out;
    }

    public static void attachment(HttpExchange exchange, Account me, String id, byte[] raw) throws IOException {
        if (me == null) {
            send(exchange, 401, error("login_required"));
        } else if ("POST".equals(exchange.getRequestMethod())) {
            if (raw.length == 0 || raw.length > 16 * 1024 * 1024 + 16) {
                send(exchange, 413, error("too_large"));
                return;
            }
            attachments.put(id, raw);
            send(exchange, 201, "{}");
        } else if (attachments.containsKey(id)) {
            sendBytes(exchange, 200, "application/octet-stream", attachments.get(id));
        } else {
            send(exchange, 404, error("not_found"));
        }
    }

    public static void office(HttpExchange exchange, String part, byte[] body) throws IOException, JSONException {
        Account me = sessions.get(cookie(exchange));
        if (me == null) {
            send(exchange, 401, error("login_required"));
            return;
        }
        if (part.isEmpty()) {
            for (Object[] open : officeTickets.values()) {
                if (open[0] == me && (long) open[2] > System.currentTimeMillis()) {
                    send(exchange, 409, error("office_busy"));
                    return;
                }
            }
            String ticket = token();
            officeTickets.put(ticket, new Object[]{me, null, System.currentTimeMillis() + 1_800_000L});
            send(exchange, 200, new JSONObject().put("ticket", ticket).put("duration", 1800).toString());
            return;
        }
        String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
        Object[] open = officeTickets.get(authorization.replaceFirst("^Bearer ", ""));
        if ("DELETE".equals(exchange.getRequestMethod())) {
            // Closing the editor drops the account's blobs, whichever host the request names.
            officeTickets.values().removeIf(entry -> entry[0] == me);
            send(exchange, 204, null);
        } else if (open == null || open[0] != me || (long) open[2] <= System.currentTimeMillis()) {
            send(exchange, 403, error("office_expired"));
        } else {
            open[1] = body;
            send(exchange, 204, null);
        }
    }

    public static void signIn(HttpExchange exchange, Account account) throws IOException, JSONException {
        String session = token();
        sessions.put(session, account);
        exchange.getResponseHeaders().add("Set-Cookie", "kd_session=" + session + "; Path=/; Secure; HttpOnly");
        send(exchange, 200, new JSONObject().put("account", account.toJson()).toString());
    }

    public static void acknowledge(Account me, JSONArray ids) {
        List<JSONObject> inbox = inboxes.get(me.id);
        if (inbox == null || ids == null) return;
        List<String> delivered = new ArrayList<>();
        for (int i = 0; i < ids.length(); i++) delivered.add(ids.optString(i));
        inbox.removeIf(message -> delivered.contains(message.optString("server_id")));
    }

    public static boolean expired(Request request) {
        return System.currentTimeMillis() - request.created > REQUEST_LIFETIME_MS;
    }

    public static String cookie(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Cookie");
        if (header == null) return "";
        for (String part : header.split(";")) {
            String value = part.trim();
            if (value.startsWith("kd_session=")) return value.substring(11);
        }
        return "";
    }

    // 32 random bytes as unpadded base64url: 43 characters.
    public static String token() {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    public static String error(String code) {
        return "{\"error\":" + JSONObject.quote(code) + "}";
    }

    public static byte[] readAll(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = input.read(buffer)) != -1; ) {
            output.write(buffer, 0, read);
            if (output.size() > 40 * 1024 * 1024) throw new IOException("Request too large");
        }
        return output.toByteArray();
    }

    public static void send(HttpExchange exchange, int status, String json) throws IOException {
        sendBytes(exchange, status, "application/json", json == null ? null : json.getBytes(StandardCharsets.UTF_8));
    }

    public static void sendBytes(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream output = exchange.getResponseBody()) {
            output.write(body);
        }
    }

    public static final String EDITOR_PAGE = "<!doctype html><html lang=\"ru\"><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>Редактор</title></head>"
            + "<body><p id=\"state\">Документ открыт в редакторе.</p><script>"
            + "window.kodDelaSaved=function(t){document.getElementById('state').textContent='Сохранено: '+t;};"
            + "</script></body></html>";
}
