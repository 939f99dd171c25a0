package app.ui2;

import java.util.function.Consumer;

import org.json.JSONObject;

/**
 * Owner requests. Kind 0 tells whether a registration code must carry the colleague's public key,
 * which is so while the service requires device proof; kind 2 loads who vouched for whom; kind 3
 * creates a registration code for a login and, optionally, a public key; kind 4 sets the owner
 * status of a member profile; kind 5 saves this device's signature for a member.
 */
public final class ClientTask implements ThrowingRunnable {
    public final int kind;
    public final ContactSessionManager client;
    public final Consumer callback;
    public final String login;
    public final String key;

    public ClientTask(int kind, ContactSessionManager client, Consumer callback) {
        this(kind, client, callback, null, null);
    }

    public ClientTask(int kind, ContactSessionManager client, Consumer callback, String login, String key) {
        this.kind = kind;
        this.client = client;
        this.callback = callback;
        this.login = login;
        this.key = key;
    }

    @Override
    public final void run() throws Exception {
        if (kind == 0) {
            callback.accept(client.syncDeviceProof());
        } else if (kind == 4) {
            JSONObject request = new JSONObject().put("id", login).put("status", key);
            callback.accept(client.apiClient.requestApi("owner/member-status", request, true, true).optString("status"));
        } else if (kind == 5) {
            JSONObject aliases = client.getOrCreateObject("deviceAliases");
            if (key.isEmpty()) aliases.remove(login);
            else aliases.put(login, key);
            client.stateDirty = true;
            client.maybeSaveState();
            callback.accept(Boolean.TRUE);
        } else if (kind == 3) {
            JSONObject request = new JSONObject().put("login", login).put("key", key);
            callback.accept(client.apiClient.requestApi("owner/registration-code", request, true, true).getString("code"));
        } else {
            // The service's directory links, as the session's own callback task reads them.
            new CallbackDispatcher(kind, client, callback).run();
        }
    }
}
