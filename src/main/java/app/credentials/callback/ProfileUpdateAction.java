package app.credentials.callback;

import java.util.function.Consumer;

import org.json.JSONObject;

import app.dispatch.ConfirmCallback;
import app.ui2.ContactSessionManager;
import app.ui2.ProfileEditFragment;
import app.ui2.ThrowingRunnable;

/**
 * Background step that saves the own display name and the avatar shown on the profile page (kind
 * 14) into the saved profile of this account, on this device only; the callback gets TRUE once it
 * is stored.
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
        JSONObject profile = manager.localState.optJSONObject("profile");
        if (profile == null || !profile.optString("id").equals(profileId)) {
            throw new IllegalStateException("No saved profile of this account");
        }
        profile.put("name", name);
        if (callback instanceof ConfirmCallback confirm && confirm.target instanceof ProfileEditFragment page) {
            profile.put("avatar", page.avatarBase64);
        }
        manager.stateDirty = true;
        manager.maybeSaveState();
        callback.accept(Boolean.TRUE);
    }
}
