/*
 * A task that runs one of two jobs on a ContactSessionManager and reports each outcome through a
 * Consumer. Type 0 confirms a pending outbox entry for a contact. It checks the contact first,
 * then, under a lock on the message store, drops expired entries, finds the entry and moves it
 * from state 1 to state 0. Every other type hands its arguments to deleteChat. Exceptions from the
 * store propagate out of run without calling the callback.
 */
package app.ui2;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.UUID;
import java.util.function.Consumer;

import org.json.JSONException;

public final class SessionCheckTask implements ThrowingRunnable {
    public final ContactSessionManager model;
    public final UUID userId;
    public final UUID sessionId;
    public final Consumer callback;
    public final int taskType;

    public SessionCheckTask(ContactSessionManager contactSessionManager, UUID contactKey, UUID messageUuid, Consumer callback, int taskType) {
        this.taskType = taskType;
        this.model = contactSessionManager;
        this.userId = contactKey;
        this.sessionId = messageUuid;
        this.callback = callback;
    }

    @Override
    public final void run() throws IOException, GeneralSecurityException, JSONException {
        switch(taskType) {
            case 0: {
                ContactSessionManager contactSessionManager = model;
                UUID contactKey = userId;
                UUID uuid = sessionId;
                Consumer callback = this.callback;
                ContactCard contact = (ContactCard) contactSessionManager.contactsById.get(contactKey);
                // Requires an own contact, a known contact, permission, and a pin state of 2; if
                // any check fails, the callback gets FALSE.
                if (contactSessionManager.selfContact != null && contact != null && contactSessionManager.isPermitted(contact) && contactSessionManager.getPinState(contact) == 2) {
                    SecretHistoryStore messageStore = contactSessionManager.messageStore;
                    String key = contact.key;
                    boolean updated;
                    // Holding the store's monitor makes the expiry purge, the lookup and the state
                    // change a single step for any other code that also synchronizes on the store.
                    synchronized(messageStore) {
                        messageStore.deleteExpired(System.currentTimeMillis());
                        // Only entries still in state 1 whose id equals sessionId qualify, and
                        // only the first one returned is examined below.
                        ArrayList outbox = messageStore.loadOutbox("id=? AND state=?", new String[]{uuid.toString(), Integer.toString(1)}, "1");
                        boolean empty = outbox.isEmpty();
                        updated = false;
                        if (!empty) {
                            PendingMessage message = (PendingMessage) outbox.get(0);
                            // The entry is confirmed only if its id equals contactKey and its text
                            // equals the contact's key; otherwise updated stays false.
                            if (message.id.equals(contactKey) && message.text.equals(key)) {
                                updated = messageStore.updateOutboxState(message, 1, 0);
                            }
                        }
                    }
                    if (updated) {
                        // The callback hears TRUE before the refresh, so it does not wait for
                        // refreshAndSync to finish.
                        callback.accept(Boolean.TRUE);
                        contactSessionManager.refreshAndSync();
                        return;
                    }
                }
                callback.accept(Boolean.FALSE);
                return;
            }
            default: {
                ContactSessionManager.deleteChat(this.model, this.userId, this.sessionId, this.callback);
                return;
            }
        }
    }
}
