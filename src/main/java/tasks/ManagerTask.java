package tasks;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.UUID;

import app.ui2.ContactSessionManager;
import app.ui2.EngineConnection;
import app.ui2.ThrowingRunnable;

/**
 * Kind 18: the contact session's start-up load (run on its scheduler). Reads the encrypted local
 * state; the saved session is taken back only when its keystore marker still exists and a profile
 * was saved with it. The next inbox sync then reconnects.
 */
public final class ManagerTask implements ThrowingRunnable {
    public final ContactSessionManager manager;
    public final int kind;

    public ManagerTask(ContactSessionManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void run() throws Exception {
        ContactSessionManager m = manager;
        JSONObject state = m.localStorage.readPrivateState();
        m.keysLoaded = true;
        if (state == null) return;
        m.localState = state;
        m.deviceProofRequired = state.optBoolean("deviceProof", false);
        m.scopedContacts = state.optBoolean("scopedContacts", false);
        String session = state.optString("session", null);
        if (session == null || state.optJSONObject("profile") == null) return;
        if (!EngineConnection.openKeyStore().isKeyEntry(m.localStorage.sealedKeyAlias(session))) return;
        m.contactPermissions.clear();
        JSONObject permissions = state.optJSONObject("contactPermissions");
        if (m.scopedContacts && permissions != null) {
            for (Iterator<String> keys = permissions.keys(); keys.hasNext(); ) {
                String key = keys.next();
                m.contactPermissions.put(UUID.fromString(key), permissions.getString(key));
            }
        }
        m.apiClient.sessionCookie = session;
        m.syncInbox();
    }
}
