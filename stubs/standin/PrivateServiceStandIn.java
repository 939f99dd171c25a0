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
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
        /** When the access was revoked, or null. */
        public Long revokedAt;
        public String totpSecret;
        public boolean totpEnabled;
        /** Whether its client asked the directory for shared history. */
        public boolean sharedHistory;
        /** The peers whose chats its client must erase (trust-state), until it confirms each. */
        public final List<String> erase = new ArrayList<>();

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
    /** Linked contacts as "id id" pairs (pair()), and contact requests as "from>to". */
    public static final Set<String> contactLinks = new HashSet<>(), contactRequests = new HashSet<>();
    /** Requests to delete a message or clear a chat on both sides: from, peer, message, created_at, applied. */
    public static final List<JSONObject> history = new ArrayList<>();
    /** Per sender, the messages their recipients acknowledged: peer, message. */
    public static final Map<UUID, List<JSONObject>> reads = new HashMap<>();
    /** The relay leases by session: when each ends. */
    public static final Map<String, Long> routeLeases = new HashMap<>();
    public static final long ROUTE_LEASE_MS = 60_000L;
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
                        } else if (path.equals("/app/telegram-transport")) {
                            transport(exchange);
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
                        items.put(account.toJson().put("revokedAt", account.revokedAt == null ? JSONObject.NULL : account.revokedAt));
                    }
                }
                send(exchange, 200, answer.put("items", items).toString());
                return;
            }
            case "registration/trust-state":
                if (me == null) break;
                // A POST confirms that the peer's chat was erased on the device.
                if (post) me.erase.remove(body.optString("peer"));
                send(exchange, 200, answer.put("revoked", me.revokedAt != null).put("erase", new JSONArray(me.erase)).toString());
                return;
            case "login": {
                Account account = accounts.get(body.optString("email"));
                if (account == null || account.revokedAt != null || !account.password.equals(body.optString("password"))) {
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
            case "contacts/requests": {
                if (me == null) break;
                // A request names the peer and the key the member checked; an answer to the peer's
                // request adds "accept" (and the key when accepting).
                Account peer = byId(body.optString("peer"));
                boolean answering = body.has("accept"), accepting = !answering || body.optBoolean("accept");
                if (peer == null || peer.revokedAt != null) send(exchange, 404, error("member_not_found"));
                else if (answering && !contactRequests.contains(peer.id + ">" + me.id)) send(exchange, 404, error("request_not_found"));
                else if (accepting && !String.valueOf(peer.key).equals(body.optString("key"))) send(exchange, 409, error("key_mismatch"));
                else if (!accepting) {
                    contactRequests.remove(peer.id + ">" + me.id);
                    send(exchange, 200, answer.put("ok", true).put("state", "declined").toString());
                } else {
                    send(exchange, 200, answer.put("ok", true).put("state", requestContact(me, peer)).toString());
                }
                return;
            }
            case "contacts/migrate": {
                if (me == null) break;
                // The contacts of the device's earlier rooms: each is requested as by the member; the
                // migration is deferred while a peer has not migrated or asked in turn.
                JSONArray contacts = body.optJSONArray("contacts");
                boolean deferred = false;
                for (int i = 0; contacts != null && i < contacts.length(); i++) {
                    JSONObject contact = contacts.getJSONObject(i);
                    Account peer = byId(contact.optString("peer"));
                    if (peer != null && peer.revokedAt == null && String.valueOf(peer.key).equals(contact.optString("key"))) {
                        deferred |= requestContact(me, peer).equals("pending");
                    }
                }
                if (deferred) answer.put("deferred", true);
                send(exchange, 200, answer.put("ok", true).toString());
                return;
            }
            case "history/ack": {
                if (me == null) break;
                // The peer's device applied these deletions.
                JSONArray items = body.optJSONArray("items");
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject item = items.getJSONObject(i);
                    for (JSONObject event : history) {
                        if (event.optString("peer").equals(me.id.toString()) && event.optString("from").equals(item.optString("peer"))
                                && event.optString("message").equals(item.optString("message"))) event.put("applied", true);
                    }
                }
                send(exchange, 200, answer.put("ok", true).toString());
                return;
            }
            case "history/delete": {
                if (me == null) break;
                // A message ("message" set) waits for the receipt of a peer that keeps shared history;
                // an empty message clears the whole chat on both sides.
                Account peer = byId(body.optString("peer"));
                if (peer == null || !contactLinks.contains(pair(me.id, peer.id))) {
                    send(exchange, 403, error("not_a_contact"));
                    return;
                }
                String message = body.optString("message");
                boolean waiting = body.optBoolean("receipt") && !message.isEmpty() && peer.sharedHistory;
                if (message.isEmpty() || waiting) {
                    history.add(new JSONObject().put("from", me.id.toString()).put("peer", peer.id.toString()).put("message", message)
                            .put("created_at", System.currentTimeMillis()).put("applied", false));
                }
                send(exchange, 200, answer.put("waiting", waiting).toString());
                return;
            }
            case "send": {
                if (me == null) break;
                // The client's recipient key is blank (PrivateServiceClient:203, :213), so the message
                // cannot be routed: it goes, as it was sent, with a server id and time, to the inbox
                // of every other account.
                JSONObject message = new JSONObject(body.toString()).put("sender", me.id.toString())
                        .put("server_id", UUID.randomUUID().toString()).put("created_at", body.optLong("created_at", System.currentTimeMillis()));
                for (Account account : accounts.values()) {
                    if (!account.id.equals(me.id)) inboxes.computeIfAbsent(account.id, id -> new ArrayList<>()).add(message);
                }
                send(exchange, 200, answer.put("ok", true).toString());
                return;
            }
            case "registration/trust":
                // A POST revokes a member this account vouched for (the owner: any member).
                if (me != null && post) {
                    Account member = byId(body.optString("member"));
                    if (member == null || !member.sponsor.equals(me.login) && !"owner".equals(me.role)) {
                        send(exchange, 404, error("member_not_found"));
                    } else {
                        revoke(member, body.optBoolean("erase"), body.optBoolean("eraseBranch"), System.currentTimeMillis());
                        send(exchange, 200, answer.put("ok", true).toString());
                    }
                    return;
                }
                // Read as the owner's list below.
            case "owner/member-status":
            case "owner/registration-code":
            case "registration/directory":
                if (me == null) break;
                if (!"owner".equals(me.role)) {
                    send(exchange, 403, error("owner_required"));
                    return;
                }
                owner(exchange, name, body);
                return;
            case "telegram-route": {
                if (me == null) break;
                if (me.revokedAt != null) {
                    send(exchange, 403, error("revoked"));
                    return;
                }
                // Each poll renews the session's lease of the transport path on the host asked; the
                // port is the service's own (the client puts in its backup port itself).
                routeLeases.put(cookie(exchange), System.currentTimeMillis() + ROUTE_LEASE_MS);
                String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
                send(exchange, 200, answer.put("duration", ROUTE_LEASE_MS / 1000).put("gateway", new JSONObject().put("host", host)
                        .put("port", 443).put("security", "tls").put("transport", "ws").put("path", "/app/telegram-transport")).toString());
                return;
            }
            default:
                if (name.startsWith("directory")) {
                    if (me == null) break;
                    List<String> flags = Arrays.asList(String.valueOf(query).split("&"));
                    me.sharedHistory = flags.contains("shared_history=1");
                    JSONArray members = new JSONArray();
                    for (Account account : accounts.values()) {
                        if (!account.id.equals(me.id) && account.key != null && account.revokedAt == null) members.put(account.toJson());
                    }
                    if (me.sharedHistory) answer.put("history", historyOf(me, flags.contains("history_receipts=1")));
                    if (flags.contains("read_receipts=1")) answer.put("reads", new JSONArray(reads.getOrDefault(me.id, new ArrayList<>())));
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
            case "registration/directory": {
                // Who vouched for whom.
                JSONArray links = new JSONArray();
                for (Account account : accounts.values()) {
                    if (!account.sponsor.isEmpty()) links.put(new JSONObject().put("sponsor", account.sponsor).put("member", account.login));
                }
                send(exchange, 200, answer.put("links", links).toString());
                return;
            }
            default: {
                // The members and their statuses for the trust list.
                JSONArray members = new JSONArray();
                for (Account account : accounts.values()) members.put(account.toJson().put("status", account.status));
                send(exchange, 200, answer.put("members", members).toString());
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
            else if (!passwordOk) send(exchange, 403, error("invalid_login"));
            else {
                byte[] secret = new byte[20];
                random.nextBytes(secret);
                me.totpSecret = base32(secret);
                send(exchange, 200, new JSONObject().put("secret", me.totpSecret).toString());
            }
        } else if (me.totpSecret == null) {
            send(exchange, 409, error("totp_setup_expired"));
        } else if (!totpMatches(me.totpSecret, body.optString("code")) || step.equals("disable") && !passwordOk) {
            send(exchange, 403, error(step.equals("disable") && !passwordOk ? "invalid_login" : "invalid_totp"));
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

    // The client sends no read mark of its own, so a message counts as read for its sender once
    // the recipient's device has acknowledged it.
    public static void acknowledge(Account me, JSONArray ids) throws JSONException {
        List<JSONObject> inbox = inboxes.get(me.id);
        if (inbox == null || ids == null) return;
        List<String> delivered = new ArrayList<>();
        for (int i = 0; i < ids.length(); i++) delivered.add(ids.optString(i));
        for (JSONObject message : inbox) {
            if (delivered.contains(message.optString("server_id"))) {
                reads.computeIfAbsent(UUID.fromString(message.getString("sender")), id -> new ArrayList<>())
                        .add(new JSONObject().put("peer", me.id.toString()).put("message", message.getString("server_id")));
            }
        }
        inbox.removeIf(message -> delivered.contains(message.optString("server_id")));
    }

    /** The history part of the member's directory: receipts, the peers that keep shared history, the deletions. */
    public static JSONObject historyOf(Account me, boolean receipts) throws JSONException {
        JSONArray supported = new JSONArray(), events = new JSONArray();
        for (Account account : accounts.values()) {
            if (account.sharedHistory && account.revokedAt == null && contactLinks.contains(pair(me.id, account.id))) supported.put(account.id.toString());
        }
        history.removeIf(event -> System.currentTimeMillis() - event.optLong("created_at") > REQUEST_LIFETIME_MS);
        for (JSONObject event : history) {
            boolean mine = event.getString("from").equals(me.id.toString()), applied = event.getBoolean("applied");
            if (!mine && (applied || !event.getString("peer").equals(me.id.toString()))) continue;
            JSONObject item = new JSONObject().put("peer", event.get(mine ? "peer" : "from"))
                    .put("message", event.get("message")).put("created_at", event.get("created_at"));
            if (!event.getString("message").isEmpty()) item.put("receipt", !mine ? "apply" : applied ? "applied" : "waiting");
            events.put(item);
        }
        return new JSONObject().put("receipts", receipts).put("supported", supported).put("events", events);
    }

    /** The member asks for the peer as a contact: linked when the peer asked in turn (or was linked), else pending. */
    public static String requestContact(Account me, Account peer) {
        if (contactRequests.remove(peer.id + ">" + me.id) || contactLinks.contains(pair(me.id, peer.id))) {
            contactLinks.add(pair(me.id, peer.id));
            return "linked";
        }
        contactRequests.add(me.id + ">" + peer.id);
        return "pending";
    }

    /**
     * Revokes the member and, down the vouches, everyone it vouched for; with erase, the chats with
     * the member are to be erased by its contacts (with eraseBranch, those with the branch too).
     */
    public static void revoke(Account member, boolean erase, boolean eraseBranch, long at) {
        if (member.revokedAt == null) member.revokedAt = at;
        for (Account account : accounts.values()) {
            if (erase && contactLinks.contains(pair(account.id, member.id)) && !account.erase.contains(member.id.toString())) {
                account.erase.add(member.id.toString());
            }
            if (account.sponsor.equals(member.login) && account.revokedAt == null) revoke(account, eraseBranch, eraseBranch, at);
        }
    }

    public static String pair(UUID a, UUID b) {
        return a.compareTo(b) < 0 ? a + " " + b : b + " " + a;
    }

    public static Account byId(String id) {
        for (Account account : accounts.values()) {
            if (account.id.toString().equals(id)) return account;
        }
        return null;
    }

    /**
     * The relay's transport path: open to a session while its lease lasts. Behind this stand-in no
     * messenger server listens on a socket (it answers in process), so there is nothing to relay
     * a WebSocket to.
     */
    public static void transport(HttpExchange exchange) throws IOException {
        String session = cookie(exchange);
        Long lease = routeLeases.get(session);
        if (!sessions.containsKey(session)) {
            send(exchange, 401, error("login_required"));
        } else if (lease == null || lease <= System.currentTimeMillis()) {
            send(exchange, 403, error("lease_expired"));
        } else if (!"websocket".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Upgrade"))) {
            exchange.getResponseHeaders().set("Upgrade", "websocket");
            send(exchange, 426, error("upgrade_required"));
        } else {
            send(exchange, 503, error("relay_unavailable"));
        }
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
            + "window.kodDelaSaved=function(t){document.getElementById('state').textContent=t;};"
            + "</script></body></html>";
}
