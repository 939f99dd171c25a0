package app.ui2;

import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Session jobs. Kind 1 loads the members this account vouched for, each with the fingerprint of
 * its key and the signature given to it on this device; kind 3 runs a job that needs an active
 * private session.
 */
public final class SessionTask implements ThrowingRunnable {
    public final int kind;
    public final ContactSessionManager session;
    public final Object target;

    public SessionTask(int kind, ContactSessionManager session, Object target) {
        this.kind = kind;
        this.session = session;
        this.target = target;
    }

    @Override
    public final void run() throws Exception {
        if (kind == 3) {
            if (!session.sessionActive) throw new IllegalStateException("No private session");
            ((ThrowingRunnable) target).run();
            return;
        }
        JSONArray members = session.apiClient.requestApi("registration/vouches", null, true, true)
                .getJSONArray("items");
        JSONObject aliases = session.localState.optJSONObject("deviceAliases");
        for (int i = 0; i < members.length(); i++) {
            JSONObject member = members.getJSONObject(i);
            member.put("fingerprint", EnvelopeCodec.fingerprintOf(member.getString("key")));
            member.put("localAlias", aliases == null ? "" : aliases.optString(member.getString("id")));
        }
        ((Consumer) target).accept(members);
    }
}
