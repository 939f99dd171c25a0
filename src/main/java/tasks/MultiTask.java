package tasks;

import org.json.JSONArray;
import org.json.JSONObject;
import org.telegram.ui.ActionBar.AlertDialog;

import java.util.Locale;
import java.util.UUID;
import java.util.function.Consumer;

import app.ui2.ContactCard;
import app.ui2.ContactSessionManager;
import app.ui2.ContactsSyncFragment;
import app.ui2.ThrowingRunnable;
import keys.ContactKeyBundle;

/**
 * Kind 3: "Да, верно" of the fingerprint check of a pasted contact code: sends the contact request
 * for the code's peer and key; when the peer already shows in the directory with that key, the key
 * is pinned and TRUE is reported (the chat is there), else FALSE (the request waits to be
 * accepted); a failure reports null.
 * Kind 10: the member statuses list (registration/trust), narrowed to the members whose name or
 * login contains code when one is given.
 */
public final class MultiTask implements AlertDialog.OnButtonClickListener, ThrowingRunnable {
    public final int kind;
    public final ContactsSyncFragment fragment;
    public final ContactSessionManager client;
    public final ContactCard contact;
    public final String code;
    public final Consumer callback;

    public MultiTask(ContactsSyncFragment fragment, ContactCard contact, String code, Consumer callback, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.client = fragment.client;
        this.contact = contact;
        this.code = code;
        this.callback = callback;
    }

    public MultiTask(ContactSessionManager client, Consumer callback, ContactCard contact, String code, int kind) {
        this.kind = kind;
        this.fragment = null;
        this.client = client;
        this.contact = contact;
        this.code = code;
        this.callback = callback;
    }

    @Override
    public void onClick(AlertDialog dialog, int which) {
        client.runAsync(this::addContact, error -> callback.accept(null));
    }

    @Override
    public void run() throws Exception {
        JSONArray members = client.apiClient.requestApi("registration/trust", null, true, true).getJSONArray("members");
        if (code != null && !code.trim().isEmpty()) {
            String query = code.trim().toLowerCase(Locale.ROOT);
            JSONArray found = new JSONArray();
            for (int i = 0; i < members.length(); i++) {
                JSONObject member = members.getJSONObject(i);
                if (member.optString("name").toLowerCase(Locale.ROOT).contains(query)
                        || member.optString("login").toLowerCase(Locale.ROOT).contains(query)) {
                    found.put(member);
                }
            }
            members = found;
        }
        callback.accept(new JSONObject().put("members", members));
    }

    private void addContact() throws Exception {
        UUID peer;
        String key;
        if (contact != null) {
            peer = contact.id;
            key = contact.key;
        } else {
            ContactKeyBundle parsed = ContactSessionManager.parseContactCode(code, client.cryptoHelper);
            peer = (UUID) parsed.first;
            key = (String) parsed.payload;
        }
        client.refreshScopedSession();
        client.apiClient.requestApi("contacts/requests",
                new JSONObject().put("peer", peer.toString()).put("key", key), true, true);
        client.syncDirectory();
        ContactCard entry = client.contactsById.get(peer);
        if (entry == null || !key.equals(entry.key) || !client.isPermitted(entry)) {
            callback.accept(Boolean.FALSE);
            return;
        }
        client.getOrCreateObject("pins").put(peer.toString(), key);
        client.stateDirty = true;
        client.maybeSaveState();
        client.updateRoomViews();
        callback.accept(Boolean.TRUE);
    }
}
