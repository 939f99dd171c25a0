package app.credentials.callback;

import java.util.function.Consumer;

import org.json.JSONObject;

import app.ui2.ContactSessionManager;
import app.ui2.ThrowingRunnable;

/**
 * Background step that saves the own display name on the private server (kind 14); the callback
 * gets TRUE once the account is updated.
 */
public final class ProfileUpdateAction implements ThrowingRunnable {
    public final ContactSessionManager manager;
    public final String name;
    public final String profileId;
    public final Consumer callback;
    public final int kind;

    public ProfileUpdateAction(ContactSessionManager manager, String name, String profileId, Consumer callback, int kind) {
        this.manager = manager;
        this.name = name;
        this.profileId = profileId;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() throws Exception {
        JSONObject account = manager.apiClient.requestApi("me", new JSONObject().put("id", profileId).put("name", name), true, true);
        manager.updateProfile(account);
        callback.accept(Boolean.TRUE);
    }
}
