/*
 * Fetches the service's member list once, walks it for the first entry whose id matches profileId
 * ignoring case, and hands that entry or null to callback inside run itself. Failures in the
 * request are not caught here; they propagate out of run.
 */
package app.tasks;

import java.util.UUID;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ui2.ContactSessionManager;
import app.ui2.ThrowingRunnable;

/**
 * Kind 10: looks a member up by its profile number among the members the service lists
 * (registration/trust); the callback gets the member's profile, or null when none has it.
 */
public final class AsyncCall implements ThrowingRunnable {
    public final ContactSessionManager service;
    public final Consumer callback;
    public final UUID profileId;
    public final Object extra;
    public final int kind;

    public AsyncCall(ContactSessionManager service, Consumer callback, UUID profileId, Object extra, int kind) {
        this.service = service;
        this.callback = callback;
        this.profileId = profileId;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public void run() throws Exception {
        // A null answer, or one without a members array, leaves found null, so the callback still
        // runs with null.
        JSONObject answer = service.apiClient.requestApi("registration/trust", null, true, true);
        JSONArray members = answer == null ? null : answer.optJSONArray("members");
        JSONObject found = null;
        if (members != null) {
            // Compared as text ignoring case, so an upper-case id in the answer still matches
            // UUID.toString's lower-case form.
            String id = profileId.toString();
            for (int i = 0; i < members.length(); i++) {
                // Entries that are not JSON objects come back null and are skipped.
                JSONObject member = members.optJSONObject(i);
                if (member != null && id.equalsIgnoreCase(member.optString("id"))) {
                    found = member;
                    // The first match wins, so a later duplicate id is never returned.
                    break;
                }
            }
        }
        callback.accept(found);
    }
}
