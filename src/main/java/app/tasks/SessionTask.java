package app.tasks;

import java.util.UUID;
import java.util.function.Consumer;

import app.ui2.ContactSessionManager;
import app.ui2.ThrowingRunnable;

/**
 * Kind 8: the draft typed in a closed chat is encrypted and queued for the room's peer; the
 * callback hears TRUE when queued, FALSE when the peer cannot get it.
 */
public final class SessionTask implements ThrowingRunnable {
    public final ContactSessionManager service;
    public final UUID roomId;
    public final String draft;
    public final Consumer callback;
    public final int kind;

    public SessionTask(ContactSessionManager service, UUID roomId, String draft, Consumer callback, int kind) {
        this.service = service;
        this.roomId = roomId;
        this.draft = draft;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() throws Exception {
        service.sendMessage(roomId, draft, draft, callback);
    }
}
